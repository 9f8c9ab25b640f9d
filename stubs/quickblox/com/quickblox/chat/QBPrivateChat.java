// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

public class QBPrivateChat extends QBChat<QBPrivateChat> {
  QBPrivateChat(Integer participant) {
    this.participant = participant;
    joined = true;
  }
}

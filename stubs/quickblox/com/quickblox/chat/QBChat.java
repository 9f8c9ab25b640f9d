// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.standin.Server;

import java.util.List;
import java.util.Vector;

public abstract class QBChat<T extends QBChat<T>> {
  Integer participant;
  String roomJid;
  volatile boolean joined;
  List<QBMessageListener<T>> listeners = new Vector<>();

  public void addMessageListener(QBMessageListener<T> listener) {
    listeners.add(listener);
  }

  /**
   * Unlike the SDK's XMPP send, no connection or login is needed here; the message goes straight
   * to the in-memory Server.
   */
  public void sendMessage(QBChatMessage message) {
    Server.send(participant, roomJid, message);
  }

  void deliver(QBChatMessage message) {
    listeners.forEach(listener -> listener.processMessage((T) this, message));
  }
}

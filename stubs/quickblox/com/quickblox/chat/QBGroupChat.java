// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import org.jivesoftware.smackx.muc.DiscussionHistory;

public class QBGroupChat extends QBChat<QBGroupChat> {
  QBGroupChat(String roomJid) {
    this.roomJid = roomJid;
  }

  /**
   * The history argument is ignored and no room is joined on a server, unlike the SDK; only the
   * local joined flag is set.
   */
  public void join(DiscussionHistory history) {
    joined = true;
  }
}

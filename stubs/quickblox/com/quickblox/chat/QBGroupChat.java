// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import org.jivesoftware.smackx.muc.DiscussionHistory;

public class QBGroupChat extends QBChat<QBGroupChat> {
  volatile boolean joined;

  QBGroupChat(Integer userId, String roomJid) { super(userId, null, roomJid); }

  // The room's messages reach this chat from now on; no earlier ones are replayed.
  public void join(DiscussionHistory history) { joined = true; }
}

// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import com.quickblox.chat.model.QBDialog;
import com.quickblox.standin.Server;

import java.util.Hashtable;
import java.util.Map;

public class QBGroupChatManager {
  Map<String, QBGroupChat> chats = new Hashtable<>();

  public QBGroupChat createGroupChat(String roomJid) {
    return chats.computeIfAbsent(roomJid, QBGroupChat::new);
  }

  public QBGroupChat getGroupChat(String roomJid) {
    return chats.get(roomJid);
  }

  public QBDialog createDialog(QBDialog dialog) {
    // Occupants are dropped here; the QuickBlox SDK sends them.
    return Server.createDialog(dialog.getType(), dialog.getName(), null);
  }
}

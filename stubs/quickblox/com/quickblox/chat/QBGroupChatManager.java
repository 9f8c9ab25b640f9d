// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.standin.Server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QBGroupChatManager {
  private final Integer userId;
  private final Map<String, QBGroupChat> chats = new ConcurrentHashMap<>();

  QBGroupChatManager(Integer userId) { this.userId = userId; }

  public QBGroupChat createGroupChat(String roomJid) {
    QBGroupChat chat = new QBGroupChat(userId, roomJid);
    chats.put(roomJid, chat);
    return chat;
  }

  public QBGroupChat getGroupChat(String roomJid) { return chats.get(roomJid); }

  public QBDialog createDialog(QBDialog dialog) throws QBResponseException {
    return Server.createDialog(Server.session(true), dialog.getType(), dialog.getName(), dialog.getOccupants());
  }

  void receive(String roomJid, QBChatMessage message) {
    QBGroupChat chat = getGroupChat(roomJid);
    if (chat != null && chat.joined) {
      chat.deliver(message);
    }
  }
}

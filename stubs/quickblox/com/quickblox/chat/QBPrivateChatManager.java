// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import com.quickblox.chat.listeners.*;
import com.quickblox.chat.model.*;
import com.quickblox.standin.Server;
import java.util.*;

public class QBPrivateChatManager {
  Map<Integer, QBPrivateChat> chats = new Hashtable<>();
  List<QBPrivateChatManagerListener> listeners = new Vector<>();

  public void addPrivateChatManagerListener(QBPrivateChatManagerListener l) { listeners.add(l); }
  public QBPrivateChat getChat(int userId) { return chats.get(userId); }

  public QBPrivateChat createChat(int userId, QBMessageListener<QBPrivateChat> listener) {
    QBPrivateChat chat = chat(userId, true);
    chat.addMessageListener(listener);
    return chat;
  }

  public QBDialog createDialog(int recipientId) { return Server.createDialog(QBDialogType.PRIVATE, null, recipientId); }

  QBPrivateChat chat(int userId, boolean createdLocally) {
    return chats.computeIfAbsent(userId, id -> {
      QBPrivateChat chat = new QBPrivateChat(id);
      listeners.forEach(l -> l.chatCreated(chat, createdLocally));
      return chat;
    });
  }
}

// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.standin.Server;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class QBPrivateChatManager {
  Map<Integer, QBPrivateChat> chats = new Hashtable<>();
  List<QBPrivateChatManagerListener> listeners = new Vector<>();

  public void addPrivateChatManagerListener(QBPrivateChatManagerListener listener) {
    listeners.add(listener);
  }

  public QBPrivateChat getChat(int userId) {
    return chats.get(userId);
  }

  public QBPrivateChat createChat(int userId, QBMessageListener<QBPrivateChat> listener) {
    QBPrivateChat chat = chat(userId, true);
    chat.addMessageListener(listener);
    return chat;
  }

  public QBDialog createDialog(int recipientId) {
    return Server.createDialog(QBDialogType.PRIVATE, null, recipientId);
  }

  QBPrivateChat chat(int userId, boolean createdLocally) {
    return chats.computeIfAbsent(userId, id -> {
      QBPrivateChat chat = new QBPrivateChat(id);
      listeners.forEach(listener -> listener.chatCreated(chat, createdLocally));
      return chat;
    });
  }
}

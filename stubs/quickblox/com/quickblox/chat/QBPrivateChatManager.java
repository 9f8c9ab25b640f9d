// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.listeners.QBPrivateChatManagerListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.standin.Server;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBPrivateChatManager {
  private final Integer userId;
  private final Map<Integer, QBPrivateChat> chats = new ConcurrentHashMap<>();
  private final List<QBPrivateChatManagerListener> managerListeners = new CopyOnWriteArrayList<>();

  QBPrivateChatManager(Integer userId) { this.userId = userId; }

  public void addPrivateChatManagerListener(QBPrivateChatManagerListener listener) { managerListeners.add(listener); }

  public QBPrivateChat getChat(int participantId) { return chats.get(participantId); }

  public QBPrivateChat createChat(int participantId, QBMessageListener<QBPrivateChat> listener) {
    QBPrivateChat chat = new QBPrivateChat(userId, participantId);
    chat.addMessageListener(listener);
    return add(chat, participantId, true);
  }

  public QBDialog createDialog(int recipientId) throws QBResponseException {
    return Server.createDialog(Server.session(true), QBDialogType.PRIVATE, null, Collections.singletonList(recipientId));
  }

  // A message from someone without a chat here makes one.
  void receive(QBChatMessage message) {
    QBPrivateChat chat = getChat(message.getSenderId());
    if (chat == null) {
      chat = add(new QBPrivateChat(userId, message.getSenderId()), message.getSenderId(), false);
    }
    chat.deliver(message);
  }

  private QBPrivateChat add(QBPrivateChat chat, int participantId, boolean createdLocally) {
    chats.put(participantId, chat);
    for (QBPrivateChatManagerListener managerListener : managerListeners) {
      managerListener.chatCreated(chat, createdLocally);
    }
    return chat;
  }
}

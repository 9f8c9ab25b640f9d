// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBMessageListener;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.standin.Server;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class QBChat<T extends QBChat<T>> {
  private final Integer userId;
  private final Integer participant;
  private final String roomJid;
  private final List<QBMessageListener<T>> messageListeners = new CopyOnWriteArrayList<>();

  QBChat(Integer userId, Integer participant, String roomJid) {
    this.userId = userId;
    this.participant = participant;
    this.roomJid = roomJid;
  }

  public void addMessageListener(QBMessageListener<T> messageListener) {
    messageListeners.add(messageListener);
  }

  public void sendMessage(QBChatMessage message) throws QBResponseException {
    Server.send(userId, participant, roomJid, message);
  }

  @SuppressWarnings("unchecked")
  void deliver(QBChatMessage message) {
    for (QBMessageListener<T> messageListener : messageListeners) {
      messageListener.processMessage((T) this, message);
    }
  }
}

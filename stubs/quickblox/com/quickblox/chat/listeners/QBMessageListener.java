// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBChat;
import com.quickblox.chat.model.QBChatMessage;

public interface QBMessageListener<T extends QBChat<T>> {
  void processMessage(T sender, QBChatMessage message);
}

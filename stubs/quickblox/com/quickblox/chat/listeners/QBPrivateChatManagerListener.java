// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBPrivateChat;

public interface QBPrivateChatManagerListener {
  void chatCreated(QBPrivateChat privateChat, boolean createdLocally);
}

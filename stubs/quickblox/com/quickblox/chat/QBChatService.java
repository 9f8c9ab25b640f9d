// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.standin.Server;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;

public class QBChatService {
  private static QBChatService instance;
  private Server.Client client;
  private QBPrivateChatManager privateChatManager;
  private QBGroupChatManager groupChatManager;

  public static synchronized QBChatService getInstance() {
    if (instance == null) {
      instance = new QBChatService();
    }
    return instance;
  }

  public synchronized void login(QBUser user) throws QBResponseException {
    logout();
    Server.signIn(user.getLogin(), user.getPassword(), false);
    final QBPrivateChatManager privateChats = privateChatManager = new QBPrivateChatManager(user.getId());
    final QBGroupChatManager groupChats = groupChatManager = new QBGroupChatManager(user.getId());
    client = (message, roomJid) -> {
      if (roomJid == null) {
        privateChats.receive(message);
      } else {
        groupChats.receive(roomJid, message);
      }
    };
    Server.connect(client, user.getId());
  }

  public synchronized void logout() {
    Server.disconnect(client);
    client = null;
    privateChatManager = null;
    groupChatManager = null;
  }

  public synchronized QBPrivateChatManager getPrivateChatManager() { return privateChatManager; }
  public synchronized QBGroupChatManager getGroupChatManager() { return groupChatManager; }

  public static ArrayList<QBDialog> getChatDialogs(QBDialogType dialogsType, QBRequestGetBuilder requestBuilder, Bundle bundle) throws QBResponseException {
    return Server.dialogs(Server.session(true), dialogsType, requestBuilder);
  }

  public static ArrayList<QBChatMessage> getDialogMessages(QBDialog dialog, QBRequestGetBuilder requestBuilder, Bundle bundle) throws QBResponseException {
    return Server.messages(Server.session(true), dialog.getDialogId(), requestBuilder);
  }
}

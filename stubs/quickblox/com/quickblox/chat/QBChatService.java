// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.standin.Server;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public class QBChatService {
  static QBChatService instance = new QBChatService();
  QBPrivateChatManager privateChats;
  QBGroupChatManager groupChats;
  Server.Client client;

  public static QBChatService getInstance() {
    return instance;
  }

  /**
   * Unlike the SDK, no XMPP connection is made and the password is never checked; login only
   * registers a client that routes incoming messages.
   */
  public void login(QBUser user) {
    logout();
    privateChats = new QBPrivateChatManager();
    groupChats = new QBGroupChatManager();
    client = (message, roomJid) -> {
      QBChat<?> chat = null;
      if (roomJid != null) {
        chat = groupChats.getGroupChat(roomJid);
      } else if (user.getId().equals(message.getRecipientId())) {
        chat = privateChats.chat(message.getSenderId(), false);
      }
      if (chat != null && chat.joined) {
        chat.deliver(message);
      }
    };
    Server.clients.add(client);
  }

  public void logout() {
    Server.clients.remove(client);
  }

  public QBPrivateChatManager getPrivateChatManager() {
    return privateChats;
  }

  public QBGroupChatManager getGroupChatManager() {
    return groupChats;
  }

  /**
   * The params bundle is ignored, and of the builder's conditions only _id and name filter the
   * dialogs.
   */
  public static ArrayList<QBDialog> getChatDialogs(QBDialogType type, QBRequestGetBuilder builder, Bundle params) {
    ArrayList<QBDialog> found = new ArrayList<>();
    for (Server.Room room : Server.rooms.values()) {
      boolean member = room.getOccupants().isEmpty() || room.getOccupants().contains(Server.me.get());
      boolean typeMatches = type == null || type == room.getType();
      if (member && typeMatches
          && builder.conditions.getOrDefault("_id", room.getDialogId()).equals(room.getDialogId())
          && Objects.equals(builder.conditions.getOrDefault("name", room.getName()), room.getName())) {
        found.add(room);
      }
    }
    return found;
  }

  public static ArrayList<QBChatMessage> getDialogMessages(QBDialog dialog, QBRequestGetBuilder builder, Bundle params) {
    Server.Room room = Server.rooms.get(dialog.getDialogId());
    room.unread.remove(Server.me.get());
    return new ArrayList<>(room.messages).stream()
        .skip(builder.skip)
        .limit(builder.limit)
        .collect(Collectors.toCollection(ArrayList::new));
  }
}

// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat;

import static com.quickblox.standin.Server.*;

import android.os.Bundle;
import com.quickblox.chat.model.*;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.model.QBUser;
import java.util.*;
import java.util.stream.Collectors;

public class QBChatService {
  static QBChatService instance = new QBChatService();
  QBPrivateChatManager privateChats;
  QBGroupChatManager groupChats;
  Client client;

  public static QBChatService getInstance() { return instance; }

  public void login(QBUser user) {
    logout();
    privateChats = new QBPrivateChatManager();
    groupChats = new QBGroupChatManager();
    client = (m, roomJid) -> {
      QBChat<?> chat = roomJid != null ? groupChats.getGroupChat(roomJid)
          : user.getId().equals(m.getRecipientId()) ? privateChats.chat(m.getSenderId(), false) : null;
      if (chat != null && chat.joined) {
        chat.deliver(m);
      }
    };
    clients.add(client);
  }

  public void logout() { clients.remove(client); }

  public QBPrivateChatManager getPrivateChatManager() { return privateChats; }
  public QBGroupChatManager getGroupChatManager() { return groupChats; }

  public static ArrayList<QBDialog> getChatDialogs(QBDialogType type, QBRequestGetBuilder b, Bundle p) {
    ArrayList<QBDialog> found = new ArrayList<>(rooms.values());
    found.removeIf(r -> !(r.getOccupants().isEmpty() || r.getOccupants().contains(me.get())) || type != null && type != r.getType()
        || !b.conditions.getOrDefault("_id", r.getDialogId()).equals(r.getDialogId())
        || !Objects.equals(b.conditions.getOrDefault("name", r.getName()), r.getName()));
    return found;
  }

  public static ArrayList<QBChatMessage> getDialogMessages(QBDialog dialog, QBRequestGetBuilder b, Bundle p) {
    Room r = rooms.get(dialog.getDialogId());
    r.unread.remove(me.get());
    return new ArrayList<>(r.messages).stream().skip(b.skip).limit(b.limit).collect(Collectors.toCollection(ArrayList::new));
  }
}

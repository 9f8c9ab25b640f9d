// The QuickBlox stand-in's own (not in the SDK): another user's phone.
package com.quickblox.standin;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.*;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import java.util.*;

public class OtherDevice {
  public static Integer signUp(String login, String password, String... tags) {
    QBUser user = new QBUser(login, password);
    Collections.addAll(user.getTags(), tags);
    try {
      return QBUsers.signUp(user).getId();
    } catch (QBResponseException e) {
      return QBUsers.signIn(user).getId();
    }
  }

  public static void sendPrivateMessage(String login, String password, String recipientLogin, String text) {
    send(login, password, QBUsers.getUserByLogin(recipientLogin).getId(), null, text);
  }

  public static void sendRoomMessage(String login, String password, String roomName, String text) {
    send(login, password, null, roomName, text);
  }

  public static List<String> privateMessages(String login, String password, String otherLogin) {
    QBUsers.signIn(new QBUser(login, password));
    List<String> bodies = new ArrayList<>();
    for (QBDialog d : QBChatService.getChatDialogs(QBDialogType.PRIVATE, new QBRequestGetBuilder(), null)) {
      if (d.getOccupants().contains(QBUsers.getUserByLogin(otherLogin).getId())) {
        QBChatService.getDialogMessages(d, new QBRequestGetBuilder(), null).forEach(m -> bodies.add(0, m.getBody()));
      }
    }
    return bodies;
  }

  static void send(String login, String password, Integer to, String room, String text) {
    QBUsers.signIn(new QBUser(login, password));
    QBChatMessage m = new QBChatMessage();
    m.setBody(text);
    Server.send(to, room == null ? null : Server.createDialog(QBDialogType.PUBLIC_GROUP, room, null).getRoomJid(), m);
  }
}

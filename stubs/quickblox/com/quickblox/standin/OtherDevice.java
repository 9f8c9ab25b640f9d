// The QuickBlox stand-in's own (not in the SDK): another user's phone.
package com.quickblox.standin;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
    for (QBDialog dialog : QBChatService.getChatDialogs(QBDialogType.PRIVATE, new QBRequestGetBuilder(), null)) {
      if (dialog.getOccupants().contains(QBUsers.getUserByLogin(otherLogin).getId())) {
        for (QBChatMessage message : QBChatService.getDialogMessages(dialog, new QBRequestGetBuilder(), null)) {
          bodies.add(0, message.getBody());
        }
      }
    }
    return bodies;
  }

  static void send(String login, String password, Integer to, String room, String text) {
    QBUsers.signIn(new QBUser(login, password));
    QBChatMessage message = new QBChatMessage();
    message.setBody(text);
    String roomJid = null;
    if (room != null) {
      roomJid = Server.createDialog(QBDialogType.PUBLIC_GROUP, room, null).getRoomJid();
    }
    Server.send(to, roomJid, message);
  }
}

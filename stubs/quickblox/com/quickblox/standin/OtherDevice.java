// The QuickBlox stand-in's own (not in the SDK): another user's phone, reaching the in-memory server as a real one would.
package com.quickblox.standin;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;

import java.util.Arrays;
import java.util.List;

public class OtherDevice {
  /** Signs the user up (or, when already signed up, in); returns the QuickBlox id. */
  public static Integer signUp(String login, String password, String... tags) {
    try {
      return Server.signUp(login, password, Arrays.asList(tags)).getId();
    } catch (QBResponseException e) {
      return send(login, password, null, null, null);
    }
  }

  public static void sendPrivateMessage(String login, String password, String recipientLogin, String text) {
    send(login, password, recipientLogin, null, text);
  }

  /** The public room is made when none has that name. */
  public static void sendRoomMessage(String login, String password, String roomName, String text) {
    send(login, password, null, roomName, text);
  }

  // signs in, then sends when there is a text
  private static Integer send(String login, String password, String recipientLogin, String roomName, String text) {
    try {
      Integer senderId = Server.signIn(login, password, false).getId();
      if (text != null) {
        QBChatMessage message = new QBChatMessage();
        message.setBody(text);
        message.setDateSent(System.currentTimeMillis() / 1000);
        message.setProperty("save_to_history", "1");
        if (roomName == null) {
          Server.send(senderId, Server.userByLogin(recipientLogin).getId(), null, message);
        } else {
          List<QBDialog> rooms = Server.dialogs(senderId, QBDialogType.PUBLIC_GROUP, new QBRequestGetBuilder().eq("name", roomName));
          QBDialog room = rooms.isEmpty() ? Server.createDialog(senderId, QBDialogType.PUBLIC_GROUP, roomName, null) : rooms.get(0);
          Server.send(senderId, null, room.getRoomJid(), message);
        }
      }
      return senderId;
    } catch (QBResponseException e) {
      throw new IllegalStateException(e);
    }
  }
}

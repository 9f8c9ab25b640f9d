// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat.model;

import java.util.ArrayList;

public class QBDialog {
  protected String dialogId;
  protected String name;
  protected String roomJid;
  protected String lastMessage;
  protected QBDialogType type;
  protected ArrayList<Integer> occupants = new ArrayList<>();
  protected long lastMessageDateSent;
  /**
   * Never set in this stub, so it stays null outside Room; the SDK fills it from the server.
   */
  protected Integer unreadMessageCount;

  public String getDialogId() {
    return dialogId;
  }

  public QBDialogType getType() {
    return type;
  }

  public void setType(QBDialogType type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getRoomJid() {
    return roomJid;
  }

  public ArrayList<Integer> getOccupants() {
    return occupants;
  }

  public String getLastMessage() {
    return lastMessage;
  }

  public long getLastMessageDateSent() {
    return lastMessageDateSent;
  }

  public Integer getUnreadMessageCount() {
    return unreadMessageCount;
  }
}

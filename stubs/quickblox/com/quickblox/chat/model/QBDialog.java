// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat.model;

import java.util.ArrayList;

public class QBDialog {
  private String dialogId;
  private QBDialogType type;
  private String name;
  private String roomJid;
  private ArrayList<Integer> occupants = new ArrayList<>();
  private String lastMessage;
  private long lastMessageDateSent;
  private Integer unreadMessageCount;

  public String getDialogId() { return dialogId; }
  public void setDialogId(String dialogId) { this.dialogId = dialogId; }
  public QBDialogType getType() { return type; }
  public void setType(QBDialogType type) { this.type = type; }
  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getRoomJid() { return roomJid; }
  public void setRoomJid(String roomJid) { this.roomJid = roomJid; }
  public ArrayList<Integer> getOccupants() { return occupants; }
  public void setOccupantsIds(ArrayList<Integer> occupantsIds) { occupants = occupantsIds; }
  public String getLastMessage() { return lastMessage; }
  public void setLastMessage(String lastMessage) { this.lastMessage = lastMessage; }
  // seconds; 0 without messages
  public long getLastMessageDateSent() { return lastMessageDateSent; }
  public void setLastMessageDateSent(long lastMessageDateSent) { this.lastMessageDateSent = lastMessageDateSent; }
  public Integer getUnreadMessageCount() { return unreadMessageCount; }
  public void setUnreadMessageCount(Integer unreadMessageCount) { this.unreadMessageCount = unreadMessageCount; }
}

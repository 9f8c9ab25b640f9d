// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat.model;

public class QBChatMessage {
  String body, dialogId;
  Integer senderId, recipientId;
  long dateSent;

  public String getBody() { return body; }
  public void setBody(String b) { body = b; }
  public String getDialogId() { return dialogId; }
  public void setDialogId(String id) { dialogId = id; }
  public Integer getSenderId() { return senderId; }
  public void setSenderId(Integer id) { senderId = id; }
  public Integer getRecipientId() { return recipientId; }
  public void setRecipientId(Integer id) { recipientId = id; }
  public long getDateSent() { return dateSent; }
  public void setDateSent(long date) { dateSent = date; }
  // every message is kept
  public void setProperty(String name, String value) { }
}

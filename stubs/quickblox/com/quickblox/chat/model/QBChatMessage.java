// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat.model;

import java.util.HashMap;
import java.util.Map;

public class QBChatMessage {
  private String body;
  private String dialogId;
  private Integer senderId;
  private Integer recipientId;
  private long dateSent;
  private final Map<String, String> properties = new HashMap<>();

  public String getBody() { return body; }
  public void setBody(String body) { this.body = body; }
  public String getDialogId() { return dialogId; }
  public void setDialogId(String dialogId) { this.dialogId = dialogId; }
  public Integer getSenderId() { return senderId; }
  public void setSenderId(Integer senderId) { this.senderId = senderId; }
  public Integer getRecipientId() { return recipientId; }
  public void setRecipientId(Integer recipientId) { this.recipientId = recipientId; }
  // seconds
  public long getDateSent() { return dateSent; }
  public void setDateSent(long dateSent) { this.dateSent = dateSent; }
  public Object getProperty(String name) { return properties.get(name); }
  public void setProperty(String name, String value) { properties.put(name, value); }
}

// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.chat.model;

/**
 * setProperty keeps nothing in this stub, unlike the QuickBlox SDK, whose messages carry the
 * properties set on them.
 */
public class QBChatMessage {
  String body;
  String dialogId;
  Integer senderId;
  Integer recipientId;
  long dateSent;

  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public String getDialogId() {
    return dialogId;
  }

  public void setDialogId(String dialogId) {
    this.dialogId = dialogId;
  }

  public Integer getSenderId() {
    return senderId;
  }

  public void setSenderId(Integer senderId) {
    this.senderId = senderId;
  }

  public Integer getRecipientId() {
    return recipientId;
  }

  public void setRecipientId(Integer recipientId) {
    this.recipientId = recipientId;
  }

  public long getDateSent() {
    return dateSent;
  }

  public void setDateSent(long dateSent) {
    this.dateSent = dateSent;
  }

  // every message is kept
  public void setProperty(String name, String value) {
  }
}

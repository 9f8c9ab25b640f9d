// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.customobjects.model;

import java.util.HashMap;

public class QBCustomObject {
  String className;
  String customObjectId;
  Integer userId;
  HashMap<String, Object> fields = new HashMap<>();

  public QBCustomObject(String className) {
    this.className = className;
  }

  public String getClassName() {
    return className;
  }

  public String getCustomObjectId() {
    return customObjectId;
  }

  public void setCustomObjectId(String customObjectId) {
    this.customObjectId = customObjectId;
  }

  public Integer getUserId() {
    return userId;
  }

  public void setUserId(Integer userId) {
    this.userId = userId;
  }

  public void put(String field, Object value) {
    fields.put(field, value);
  }

  public HashMap<String, Object> getFields() {
    return fields;
  }
}

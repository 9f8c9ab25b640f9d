// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.customobjects.model;

import java.util.HashMap;

public class QBCustomObject {
  String className, customObjectId;
  Integer userId;
  HashMap<String, Object> fields = new HashMap<>();

  public QBCustomObject(String className) { this.className = className; }
  public String getClassName() { return className; }
  public String getCustomObjectId() { return customObjectId; }
  public void setCustomObjectId(String id) { customObjectId = id; }
  public Integer getUserId() { return userId; }
  public void setUserId(Integer id) { userId = id; }
  public void put(String field, Object value) { fields.put(field, value); }
  public HashMap<String, Object> getFields() { return fields; }
}

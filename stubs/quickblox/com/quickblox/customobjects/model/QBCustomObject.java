// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.customobjects.model;

import java.util.HashMap;

public class QBCustomObject {
  private final String className;
  private String customObjectId;
  private Integer userId;
  private final HashMap<String, Object> fields = new HashMap<>();

  public QBCustomObject(String className) { this.className = className; }
  public String getClassName() { return className; }
  public String getCustomObjectId() { return customObjectId; }
  public void setCustomObjectId(String customObjectId) { this.customObjectId = customObjectId; }
  public Integer getUserId() { return userId; }
  public void setUserId(Integer userId) { this.userId = userId; }
  public void put(String field, Object value) { fields.put(field, value); }
  // the object's own map: updateObject saves changes made to it
  public HashMap<String, Object> getFields() { return fields; }
}

// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.customobjects;

import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.customobjects.model.QBCustomObject;
import com.quickblox.standin.Server;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class QBCustomObjects {
  static Map<String, QBCustomObject> objects = new Hashtable<>();

  public static ArrayList<QBCustomObject> getObjects(String className, QBRequestGetBuilder builder) {
    ArrayList<QBCustomObject> found = new ArrayList<>(objects.values());
    found.removeIf(object -> !object.getClassName().equals(className)
        || !builder.conditions.getOrDefault("user_id", object.getUserId()).equals(object.getUserId()));
    return found;
  }

  public static QBCustomObject createObject(QBCustomObject object) {
    // The id is the stored count plus one, made locally here rather than by the server as in the
    // SDK.
    object.setCustomObjectId("" + (objects.size() + 1));
    object.setUserId(Server.me.get());
    return updateObject(object);
  }

  public static QBCustomObject updateObject(QBCustomObject object) {
    objects.put(object.getCustomObjectId(), object);
    return object;
  }
}

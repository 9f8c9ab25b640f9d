// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.customobjects;

import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.customobjects.model.QBCustomObject;
import com.quickblox.standin.Server;
import java.util.*;

public class QBCustomObjects {
  static Map<String, QBCustomObject> objects = new Hashtable<>();

  public static ArrayList<QBCustomObject> getObjects(String className, QBRequestGetBuilder b) {
    ArrayList<QBCustomObject> found = new ArrayList<>(objects.values());
    found.removeIf(o -> !o.getClassName().equals(className) || !b.conditions.getOrDefault("user_id", o.getUserId()).equals(o.getUserId()));
    return found;
  }

  public static QBCustomObject createObject(QBCustomObject object) {
    object.setCustomObjectId("" + (objects.size() + 1));
    object.setUserId(Server.me.get());
    return updateObject(object);
  }

  public static QBCustomObject updateObject(QBCustomObject object) {
    objects.put(object.getCustomObjectId(), object);
    return object;
  }
}

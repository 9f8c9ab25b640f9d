// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.customobjects;

import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.customobjects.model.QBCustomObject;
import com.quickblox.standin.Server;

import java.util.ArrayList;

public class QBCustomObjects {
  public static ArrayList<QBCustomObject> getObjects(String className, QBRequestGetBuilder requestBuilder) throws QBResponseException {
    Server.session(false);
    return Server.objects(className, requestBuilder);
  }

  public static QBCustomObject createObject(QBCustomObject object) throws QBResponseException {
    return Server.saveObject(Server.session(true), object, true);
  }

  public static QBCustomObject updateObject(QBCustomObject object) throws QBResponseException {
    return Server.saveObject(Server.session(true), object, false);
  }
}

// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.auth;

import com.quickblox.core.QBSettings;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.standin.Server;

public class QBAuth {
  public static void createSession() throws QBResponseException {
    Server.createSession(QBSettings.getInstance().getApplicationId());
  }
}

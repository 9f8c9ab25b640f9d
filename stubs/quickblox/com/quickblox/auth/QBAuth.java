// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.auth;

import com.quickblox.standin.Server;

public class QBAuth {
  public static void createSession() {
    // Unlike the SDK, which requests a session from the server, this stub only clears the user
    // signed in on the calling thread.
    Server.me.remove();
  }
}

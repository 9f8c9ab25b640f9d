/*
 * Reports online only when an active network exists and is connected, using the
 * ConnectivityManager of the stored application context. No active network counts as offline.
 */
package im.getsocial.sdk.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import im.getsocial.sdk.core.GetSocial;

public class Internet {

  public static boolean isConnected() {
    ConnectivityManager manager = (ConnectivityManager) GetSocial.getApplicationContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }
}

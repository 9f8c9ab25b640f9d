/*
 * Shows a content view through the GetSocial controller, built for the current activity. When the
 * view needs a signed-in user and the session has none yet, the builder itself is handed to
 * GetSocial instead, and nothing is shown now.
 */
package im.getsocial.sdk.core.UI;

import android.content.Context;

import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.Session;

public abstract class ViewBuilder {

  /**
   * Subclasses answer whether show must wait for a session user before the view is built.
   */
  protected abstract boolean needsAuthenticatedUser();

  protected abstract ContentView getContentView(Context context);

  /**
   * Without the session user that the view needs, GetSocial calls this again once it has one.
   */
  public void show() {
    if (needsAuthenticatedUser() && !Session.getInstance().has(Session.Entity.Type.USER)) {
      GetSocial.getInstance().showAfterAuthentication(this);
    } else {
      GetSocial.getController().show(getContentView(GetSocial.getActivity()));
    }
  }
}

/*
 * Posts the user's current language code to the language resource of the session user. With no
 * user in the session it throws IllegalStateException before any request goes out.
 */
package im.getsocial.sdk.core.operations;

import im.getsocial.sdk.core.Session;
import im.getsocial.sdk.core.operation.OperationBase;
import im.getsocial.sdk.core.strings.Localisation;

import org.json.JSONObject;

public class UserPushNotificationsUpdate extends OperationBase {

  @Override
  public void execute() throws Exception {
    Session session = Session.getInstance();
    if (!session.has(Session.Entity.Type.USER)) {
      throw new IllegalStateException("No session user");
    }
    request("POST", "users/" + session.get(Session.Entity.Type.USER).getGuid() + "/language",
        new JSONObject().put("language", Localisation.getUserLanguageCode()));
  }
}

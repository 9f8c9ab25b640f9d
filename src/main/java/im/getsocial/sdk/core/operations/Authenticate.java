/*
 * Posts the app key and device id to the authenticate endpoint. It stores the signed-in user and
 * the chat settings in public fields, which the caller reads in onSuccess.
 */
package im.getsocial.sdk.core.operations;

import im.getsocial.sdk.core.operation.OperationBase;
import im.getsocial.sdk.core.resources.entities.AuthUser;

import org.json.JSONObject;

public class Authenticate extends OperationBase {
  public String appKey;
  public String deviceId;
  public AuthUser user;
  public String chatAppId;
  public String chatAuthKey;
  public String chatAuthSecret;
  public boolean chatEnabled;

  @Override
  public void execute() throws Exception {
    JSONObject body = new JSONObject().put("appKey", appKey).put("deviceId", deviceId);
    JSONObject response = new JSONObject(request("POST", "authenticate", body));
    JSONObject json = response.getJSONObject("user");
    // Only the length of the following list is kept, not its contents.
    user = new AuthUser(json.getString("guid"), json.getString("displayName"), json.getString("avatarUrl"),
        json.getJSONArray("following").length());
    // A missing chat key throws after user has already been set. On failure, user may therefore be
    // filled while the chat fields are not.
    JSONObject chat = response.getJSONObject("chat");
    chatAppId = chat.getString("appId");
    chatAuthKey = chat.getString("authKey");
    chatAuthSecret = chat.getString("authSecret");
    chatEnabled = chat.getBoolean("enabled");
  }
}

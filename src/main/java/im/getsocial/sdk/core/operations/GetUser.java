/*
 * Fetches one user by guid from users/guid and parses it into user. A missing field makes the
 * operation fail.
 */
package im.getsocial.sdk.core.operations;

import im.getsocial.sdk.core.operation.OperationBase;
import im.getsocial.sdk.core.resources.entities.User;

import org.json.JSONObject;

public class GetUser extends OperationBase {
  public String guid;
  public User user;

  @Override
  public void execute() throws Exception {
    user = parseUser(new JSONObject(request("GET", "users/" + guid, null)));
  }
}

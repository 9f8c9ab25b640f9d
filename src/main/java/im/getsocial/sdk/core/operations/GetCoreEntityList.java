/*
 * Fetches, as a JSON array, the users related to one guid, and parses each element into a User in
 * entities.
 */
package im.getsocial.sdk.core.operations;

import im.getsocial.sdk.core.operation.OperationBase;
import im.getsocial.sdk.core.resources.entities.CoreEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class GetCoreEntityList extends OperationBase {
  public String guid;
  public EntityListType listType;
  public List<CoreEntity> entities;

  public enum EntityListType {
    FOLLOWING
  }

  @Override
  public void execute() throws Exception {
    // For FOLLOWING and guid abc, the path is users/abc/following. Locale.US keeps the
    // lower-casing the same in every device locale.
    JSONArray array = new JSONArray(request("GET", "users/" + guid + "/" + listType.name().toLowerCase(Locale.US), null));
    List<CoreEntity> list = new ArrayList<CoreEntity>();
    for (int i = 0; i < array.length(); i++) {
      list.add(parseUser(array.getJSONObject(i)));
    }
    // entities is set only after every element parses, so on failure it stays null.
    entities = list;
  }
}

/*
 * Looks up a guid from a provider name and an id on that provider, sent as query parameters.
 */
package im.getsocial.sdk.core.operations;

import im.getsocial.sdk.core.operation.OperationBase;

import java.net.URLEncoder;

import org.json.JSONObject;

public class GetGuid extends OperationBase {
  public String provider;
  public String id;
  public String guid;

  @Override
  public void execute() throws Exception {
    // Encoding keeps spaces or an ampersand in the values from breaking the query. A null provider
    // or id throws.
    String query = "guid?provider=" + URLEncoder.encode(provider, "UTF-8") + "&id=" + URLEncoder.encode(id, "UTF-8");
    guid = new JSONObject(request("GET", query, null)).getString("guid");
  }
}

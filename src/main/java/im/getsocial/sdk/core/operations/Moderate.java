/*
 * Sends text and its contentType to the moderate endpoint and stores the reply's "text" field in
 * approvedContent; a reply without that field makes execute throw a JSONException.
 */
package im.getsocial.sdk.core.operations;

import im.getsocial.sdk.core.operation.OperationBase;

import org.json.JSONObject;

public class Moderate extends OperationBase {
  public String text;
  public int contentType;
  public String approvedContent;

  @Override
  public void execute() throws Exception {
    JSONObject body = new JSONObject().put("text", text).put("contentType", contentType);
    approvedContent = new JSONObject(request("POST", "moderate", body)).getString("text");
  }
}

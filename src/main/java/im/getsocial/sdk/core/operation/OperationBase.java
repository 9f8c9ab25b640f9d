/*
 * The base of the network operations. A subclass fills in its public fields, and its execute sends
 * the request through request or load and stores the results in fields. OperationHandler runs
 * execute and then reports to the observer set here. request prefixes the API base URL and decodes
 * the reply as UTF-8 text. load takes any absolute URL and returns the raw bytes.
 */
package im.getsocial.sdk.core.operation;

import im.getsocial.sdk.core.GetSocialBuildConfig;
import im.getsocial.sdk.core.observers.OperationObserver;
import im.getsocial.sdk.core.resources.entities.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class OperationBase {
  /**
   * Package-private so that OperationHandler can read it. null means no one is told the result.
   */
  OperationObserver observer;

  public void setObserver(OperationObserver observer) {
    this.observer = observer;
  }

  public abstract void execute() throws Exception;

  /**
   * Returns the response body; a status other than 2xx throws.
   */
  protected static byte[] load(String method, String url, JSONObject body) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      connection.setRequestMethod(method);
      // A body is sent only when one is given, as UTF-8 JSON. Callers pass null for GET.
      if (body != null) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
      }
      // Integer division keeps the hundreds digit: 204 gives 2 and passes, while 304 and 404
      // throw.
      if (connection.getResponseCode() / 100 != 2) {
        throw new IOException(method + " " + url + " answered " + connection.getResponseCode());
      }
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      // Reads in 8 KB chunks until the end of the stream and keeps the whole body in memory.
      for (int n; (n = in.read(buffer)) != -1; ) {
        bytes.write(buffer, 0, n);
      }
      in.close();
      return bytes.toByteArray();
    } finally {
      // The finally block also runs when an exception is thrown, including the one for a status
      // outside 2xx.
      connection.disconnect();
    }
  }

  protected static String request(String method, String path, JSONObject body) throws IOException {
    return new String(load(method, GetSocialBuildConfig.API_URL + path, body), "UTF-8");
  }

  /**
   * getString throws JSONException when any of the three keys is missing.
   */
  protected static User parseUser(JSONObject json) throws JSONException {
    return new User(json.getString("guid"), json.getString("displayName"), json.getString("avatarUrl"));
  }
}

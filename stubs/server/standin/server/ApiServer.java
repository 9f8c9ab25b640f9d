// Stand-in for the social API server, which can't be had here: users, chat credentials, moderation and avatars over HTTP+JSON.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Users are kept as JSON objects: guid, displayName, avatar (file name), providers, following,
 * deviceId, language. Answers are JSON, avatar bytes, or an Integer status for an error.
 */
public class ApiServer implements HttpHandler {
  private final File avatars;
  private final String avatarBase;
  private final JSONObject apps;
  private final JSONArray maskedWords;
  private final Map<String, JSONObject> users = new LinkedHashMap<>();
  private int created;

  private ApiServer(int port, File seedJson) throws IOException, JSONException {
    JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedJson.toPath()), StandardCharsets.UTF_8));
    apps = seed.getJSONObject("apps");
    maskedWords = seed.getJSONArray("maskedWords");
    JSONArray list = seed.getJSONArray("users");
    for (int i = 0; i < list.length(); i++) {
      JSONObject user = list.getJSONObject(i);
      if (!user.has("following")) {
        user.put("following", new JSONArray());
      }
      users.put(user.getString("guid"), user);
    }
    avatars = new File(seedJson.getAbsoluteFile().getParentFile(), "avatars");
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/", this);
    avatarBase = "http://localhost:" + server.getAddress().getPort() + "/avatars/";
    server.start();
  }

  public static ApiServer start(int port, File seedJson) {
    try {
      return new ApiServer(port, seedJson);
    } catch (IOException | JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public synchronized String languageOf(String guid) {
    return users.get(guid).optString("language", null);
  }

  @Override
  public synchronized void handle(HttpExchange exchange) throws IOException {
    Object answer;
    try {
      answer = answer(exchange);
    } catch (Exception e) {
      answer = 400;
    }
    int status = answer instanceof Integer ? (Integer) answer : 200;
    byte[] bytes = answer instanceof byte[] ? (byte[]) answer
        : status == 200 ? answer.toString().getBytes(StandardCharsets.UTF_8) : new byte[0];
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    OutputStream out = exchange.getResponseBody();
    out.write(bytes);
    out.close();
  }

  private Object answer(HttpExchange exchange) throws Exception {
    String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
    JSONObject body = "POST".equals(exchange.getRequestMethod())
        ? new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) : null;
    switch (path[0]) {
      case "authenticate":
        return authenticate(body);
      case "moderate":
        return new JSONObject().put("text", moderate(body.getString("text")));
      case "guid":
        return guid(exchange.getRequestURI().getRawQuery());
      case "avatars":
        File file = new File(avatars, path[1]);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : 404;
      case "users":
        JSONObject user = users.get(path[1]);
        if (user == null) {
          return 404;
        } else if (path.length == 2) {
          return json(user);
        } else if (path[2].equals("following")) {
          JSONArray following = user.getJSONArray("following");
          JSONArray result = new JSONArray();
          for (int i = 0; i < following.length(); i++) {
            result.put(json(users.get(following.getString(i))));
          }
          return result;
        } else if (path[2].equals("language")) {
          user.put("language", body.getString("language"));
          return new JSONObject();
        }
    }
    return 404;
  }

  private Object authenticate(JSONObject body) throws JSONException {
    JSONObject chat = apps.optJSONObject(body.optString("appKey"));
    if (chat == null) {
      return 403;
    }
    String deviceId = body.optString("deviceId");
    JSONObject found = null;
    for (JSONObject user : users.values()) {
      if (deviceId.equals(user.optString("deviceId", null))) {
        found = user;
      }
    }
    if (found == null) {
      created++;
      found = new JSONObject().put("guid", "u-" + created).put("displayName", "Player " + created)
          .put("deviceId", deviceId).put("following", new JSONArray());
      users.put("u-" + created, found);
    }
    return new JSONObject().put("user", json(found)).put("chat", chat);
  }

  private String moderate(String text) throws JSONException {
    for (int i = 0; i < maskedWords.length(); i++) {
      String word = maskedWords.getString(i);
      text = text.replaceAll("(?i)\\b" + Pattern.quote(word) + "\\b", "*".repeat(word.length()));
    }
    return text;
  }

  private Object guid(String query) throws JSONException {
    Map<String, String> parameters = new HashMap<>();
    for (String pair : query.split("&")) {
      String[] parts = pair.split("=", 2);
      parameters.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
    }
    for (JSONObject user : users.values()) {
      JSONObject providers = user.optJSONObject("providers");
      if (providers != null && parameters.get("id").equals(providers.optString(parameters.get("provider"), null))) {
        return new JSONObject().put("guid", user.getString("guid"));
      }
    }
    return 404;
  }

  private JSONObject json(JSONObject user) throws JSONException {
    return new JSONObject().put("guid", user.getString("guid")).put("displayName", user.getString("displayName"))
        .put("avatarUrl", avatarBase + user.optString("avatar")).put("following", user.getJSONArray("following"));
  }
}

// The QuickBlox stand-in's own (not in the SDK): the in-memory QuickBlox server behind the stand-in's classes.
package com.quickblox.standin;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.request.QBRequestGetBuilder;
import com.quickblox.customobjects.model.QBCustomObject;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {
  // a chat login; roomJid is null for a private message
  public interface Client {
    void receive(QBChatMessage message, String roomJid);
  }

  private static class Record {
    final QBDialog dialog = new QBDialog();
    final List<QBChatMessage> messages = new ArrayList<>();
    final Map<Integer, Integer> unread = new HashMap<>();
  }

  private static final Map<Integer, QBUser> users = new LinkedHashMap<>();
  private static final Map<String, Record> dialogs = new LinkedHashMap<>();
  private static final Map<String, QBCustomObject> objects = new LinkedHashMap<>();
  private static final Map<Client, Integer> clients = new LinkedHashMap<>();
  private static int nextId = 1;
  // the app's REST session; other devices act without one
  private static boolean session;
  private static Integer sessionUser;
  // messages travel on this thread, as over a network
  private static final ExecutorService network = Executors.newSingleThreadExecutor(runnable -> {
    Thread thread = new Thread(runnable, "QuickBlox stand-in network");
    thread.setDaemon(true);
    return thread;
  });

  public static synchronized void createSession(String applicationId) throws QBResponseException {
    if (applicationId == null) {
      throw new QBResponseException("Unknown application");
    }
    session = true;
    sessionUser = null;
  }

  public static synchronized Integer session(boolean userNeeded) throws QBResponseException {
    if (!session || (userNeeded && sessionUser == null)) {
      throw new QBResponseException("Token is required");
    }
    return sessionUser;
  }

  public static synchronized QBUser signUp(String login, String password, List<String> tags) throws QBResponseException {
    if (find(login) != null) {
      throw new QBResponseException("Login has already been taken");
    }
    QBUser user = new QBUser(login, password);
    user.setId(nextId++);
    user.setTags(tags(tags));
    users.put(user.getId(), user);
    return copy(user);
  }

  public static synchronized QBUser signIn(String login, String password, boolean asSession) throws QBResponseException {
    QBUser user = find(login);
    if (user == null || !user.getPassword().equals(password)) {
      throw new QBResponseException("Unauthorized");
    }
    if (asSession) {
      sessionUser = user.getId();
    }
    return copy(user);
  }

  public static synchronized List<QBUser> users(Collection<?> ids) {
    List<QBUser> found = new ArrayList<>();
    for (Object id : ids) {
      if (users.containsKey(id)) {
        found.add(copy(users.get(id)));
      }
    }
    return found;
  }

  public static synchronized QBUser userByLogin(String login) throws QBResponseException {
    if (find(login) == null) {
      throw new QBResponseException("Not found");
    }
    return copy(find(login));
  }

  public static synchronized QBUser updateUser(Integer userId, QBUser user) throws QBResponseException {
    if (!userId.equals(user.getId())) {
      throw new QBResponseException("Forbidden");
    }
    if (user.getTags() != null) {
      users.get(userId).setTags(tags(user.getTags()));
    }
    return copy(users.get(userId));
  }

  // one private dialog per pair of users; a public group has no occupants
  public static synchronized QBDialog createDialog(Integer userId, QBDialogType type, String name, List<Integer> occupants) {
    for (Record record : dialogs.values()) {
      if (type == QBDialogType.PRIVATE && record.dialog.getType() == type
          && record.dialog.getOccupants().contains(userId) && record.dialog.getOccupants().contains(occupants.get(0))) {
        return view(record, userId);
      }
    }
    Record record = new Record();
    String id = String.valueOf(nextId++);
    record.dialog.setDialogId(id);
    record.dialog.setType(type);
    record.dialog.setName(name);
    record.dialog.setRoomJid(id + "@muc.localhost");
    if (type != QBDialogType.PUBLIC_GROUP) {
      record.dialog.getOccupants().add(userId);
      record.dialog.getOccupants().addAll(occupants);
    }
    dialogs.put(id, record);
    return view(record, userId);
  }

  // the user's dialogs and every public group; conditions on "_id" and "name"
  public static synchronized ArrayList<QBDialog> dialogs(Integer userId, QBDialogType type, QBRequestGetBuilder builder) {
    ArrayList<QBDialog> found = new ArrayList<>();
    for (Record record : dialogs.values()) {
      Map<String, Object> fields = new HashMap<>();
      fields.put("_id", record.dialog.getDialogId());
      fields.put("name", record.dialog.getName());
      if ((record.dialog.getType() == QBDialogType.PUBLIC_GROUP || record.dialog.getOccupants().contains(userId))
          && (type == null || type == record.dialog.getType()) && matches(builder, fields)) {
        found.add(view(record, userId));
      }
    }
    return page(found, builder);
  }

  // oldest first, or newest first by sortDesc("date_sent"); reading marks them read
  public static synchronized ArrayList<QBChatMessage> messages(Integer userId, String dialogId, QBRequestGetBuilder builder) throws QBResponseException {
    Record record = dialogs.get(dialogId);
    if (record == null) {
      throw new QBResponseException("Not found");
    }
    record.unread.remove(userId);
    List<QBChatMessage> found = new ArrayList<>(record.messages);
    if ("date_sent".equals(builder.sortDescField)) {
      Collections.reverse(found);
    }
    return page(found, builder);
  }

  // to a user (into the pair's private dialog) or to a room; delivered later, on the network thread
  public static void send(Integer senderId, Integer recipientId, String roomJid, QBChatMessage message) throws QBResponseException {
    List<Client> receivers = new ArrayList<>();
    synchronized (Server.class) {
      Record record = null;
      if (roomJid == null && users.containsKey(recipientId)) {
        record = dialogs.get(createDialog(senderId, QBDialogType.PRIVATE, null, Collections.singletonList(recipientId)).getDialogId());
      }
      for (Record each : dialogs.values()) {
        if (roomJid != null && roomJid.equals(each.dialog.getRoomJid())) {
          record = each;
        }
      }
      if (record == null) {
        throw new QBResponseException("Not found");
      }
      message.setSenderId(senderId);
      message.setRecipientId(recipientId);
      message.setDialogId(record.dialog.getDialogId());
      if (message.getDateSent() == 0) {
        message.setDateSent(System.currentTimeMillis() / 1000);
      }
      if ("1".equals(message.getProperty("save_to_history"))) {
        record.messages.add(message);
        record.dialog.setLastMessage(message.getBody());
        record.dialog.setLastMessageDateSent(message.getDateSent());
        for (Integer occupant : record.dialog.getOccupants()) {
          if (!occupant.equals(senderId)) {
            record.unread.put(occupant, record.unread.getOrDefault(occupant, 0) + 1);
          }
        }
      }
      for (Map.Entry<Client, Integer> client : clients.entrySet()) {
        if (roomJid != null || client.getValue().equals(recipientId)) {
          receivers.add(client.getKey());
        }
      }
    }
    network.execute(() -> {
      for (Client client : receivers) {
        client.receive(message, roomJid);
      }
    });
  }

  public static synchronized void connect(Client client, Integer userId) {
    clients.put(client, userId);
  }

  public static synchronized void disconnect(Client client) {
    clients.remove(client);
  }

  // conditions on "user_id" and the fields
  public static synchronized ArrayList<QBCustomObject> objects(String className, QBRequestGetBuilder builder) {
    ArrayList<QBCustomObject> found = new ArrayList<>();
    for (QBCustomObject object : objects.values()) {
      Map<String, Object> fields = new HashMap<>(object.getFields());
      fields.put("user_id", object.getUserId());
      if (object.getClassName().equals(className) && matches(builder, fields)) {
        found.add(copy(object));
      }
    }
    return page(found, builder);
  }

  public static synchronized QBCustomObject saveObject(Integer userId, QBCustomObject object, boolean create) throws QBResponseException {
    QBCustomObject stored = copy(object);
    if (create) {
      stored.setCustomObjectId(String.valueOf(nextId++));
    } else if (!objects.containsKey(object.getCustomObjectId()) || !userId.equals(objects.get(object.getCustomObjectId()).getUserId())) {
      throw new QBResponseException("Forbidden");
    }
    stored.setUserId(userId);
    objects.put(stored.getCustomObjectId(), stored);
    return copy(stored);
  }

  private static QBUser find(String login) {
    for (QBUser user : users.values()) {
      if (user.getLogin().equals(login)) {
        return user;
      }
    }
    return null;
  }

  private static QBDialog view(Record record, Integer userId) {
    QBDialog dialog = new QBDialog();
    dialog.setDialogId(record.dialog.getDialogId());
    dialog.setType(record.dialog.getType());
    dialog.setName(record.dialog.getName());
    dialog.setRoomJid(record.dialog.getRoomJid());
    dialog.setOccupantsIds(new ArrayList<>(record.dialog.getOccupants()));
    dialog.setLastMessage(record.dialog.getLastMessage());
    dialog.setLastMessageDateSent(record.dialog.getLastMessageDateSent());
    dialog.setUnreadMessageCount(record.unread.getOrDefault(userId, 0));
    return dialog;
  }

  private static QBUser copy(QBUser user) {
    QBUser copy = new QBUser(user.getLogin(), null);
    copy.setId(user.getId());
    copy.setTags(tags(user.getTags()));
    return copy;
  }

  private static StringifyArrayList<String> tags(List<String> tags) {
    StringifyArrayList<String> copy = new StringifyArrayList<>();
    copy.addAll(tags == null ? Collections.<String>emptyList() : tags);
    return copy;
  }

  // lists are copied, so changes reach the server only through saveObject
  private static QBCustomObject copy(QBCustomObject object) {
    QBCustomObject copy = new QBCustomObject(object.getClassName());
    copy.setCustomObjectId(object.getCustomObjectId());
    copy.setUserId(object.getUserId());
    for (Map.Entry<String, Object> field : object.getFields().entrySet()) {
      copy.put(field.getKey(), field.getValue() instanceof List ? new ArrayList<>((List<?>) field.getValue()) : field.getValue());
    }
    return copy;
  }

  private static boolean matches(QBRequestGetBuilder builder, Map<String, Object> fields) {
    for (Map.Entry<String, Object> condition : builder.conditions.entrySet()) {
      if (!String.valueOf(condition.getValue()).equals(String.valueOf(fields.get(condition.getKey())))) {
        return false;
      }
    }
    return true;
  }

  private static <T> ArrayList<T> page(List<T> list, QBRequestGetBuilder builder) {
    int from = Math.min(list.size(), builder.skip);
    return new ArrayList<>(list.subList(from, Math.min(list.size(), from + builder.limit)));
  }
}

// The QuickBlox stand-in's own (not in the SDK): its in-memory server.
package com.quickblox.standin;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialog;
import com.quickblox.chat.model.QBDialogType;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Server {
  public interface Client {
    void receive(QBChatMessage message, String roomJid);
  }

  public static class Room extends QBDialog {
    public List<QBChatMessage> messages = new Vector<>();
    public Map<Integer, Integer> unread = new Hashtable<>();

    Room(String id, QBDialogType type, String name, Collection<Integer> occupants) {
      dialogId = id;
      roomJid = id;
      setType(type);
      setName(name);
      this.occupants.addAll(occupants);
    }

    void save(QBChatMessage message) {
      messages.add(0, message);
      lastMessage = message.getBody();
      lastMessageDateSent = message.getDateSent();
      for (Integer id : occupants) {
        unread.merge(id, id.equals(message.getSenderId()) ? 0 : 1, Integer::sum);
      }
    }

    @Override
    public Integer getUnreadMessageCount() {
      return unread.getOrDefault(me.get(), 0);
    }
  }

  // each thread stands for one device: its session's user
  public static ThreadLocal<Integer> me = new ThreadLocal<>();
  public static Map<String, Room> rooms = new ConcurrentHashMap<>();
  public static List<Client> clients = new Vector<>();
  static Executor network = Executors.newSingleThreadExecutor();

  // one per pair or group name
  public static Room createDialog(QBDialogType type, String name, Integer otherId) {
    Collection<Integer> pair = new TreeSet<>();
    if (otherId != null) {
      pair.add(me.get());
      pair.add(otherId);
    }
    String dialogId = otherId == null ? name : pair.toString();
    return rooms.computeIfAbsent(dialogId, id -> new Room(id, type, name, pair));
  }

  public static void send(Integer recipientId, String roomJid, QBChatMessage message) {
    Room room = roomJid != null ? rooms.get(roomJid) : createDialog(QBDialogType.PRIVATE, null, recipientId);
    message.setSenderId(me.get());
    message.setRecipientId(recipientId);
    message.setDialogId(room.getDialogId());
    message.setDateSent(System.currentTimeMillis() / 1000);
    room.save(message);
    // Every registered client gets every message, whoever it is for, on one background thread in
    // send order; the QuickBlox server routes a message only to its dialog's occupants.
    network.execute(() -> clients.forEach(client -> client.receive(message, roomJid)));
  }
}

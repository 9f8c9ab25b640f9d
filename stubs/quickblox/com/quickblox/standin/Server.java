// The QuickBlox stand-in's own (not in the SDK): its in-memory server.
package com.quickblox.standin;

import com.quickblox.chat.model.*;
import java.util.*;
import java.util.concurrent.*;

public class Server {
  public interface Client { void receive(QBChatMessage m, String roomJid); }

  public static class Room extends QBDialog {
    public List<QBChatMessage> messages = new Vector<>();
    public Map<Integer, Integer> unread = new Hashtable<>();

    Room(String id, QBDialogType type, String name, Collection<Integer> occupants) {
      dialogId = roomJid = id;
      setType(type);
      setName(name);
      this.occupants.addAll(occupants);
    }

    void save(QBChatMessage m) {
      messages.add(0, m);
      lastMessage = m.getBody();
      lastMessageDateSent = m.getDateSent();
      occupants.forEach(id -> unread.merge(id, id.equals(m.getSenderId()) ? 0 : 1, Integer::sum));
    }

    @Override
    public Integer getUnreadMessageCount() { return unread.getOrDefault(me.get(), 0); }
  }

  // each thread stands for one device: its session's user
  public static ThreadLocal<Integer> me = new ThreadLocal<>();
  public static Map<String, Room> rooms = new ConcurrentHashMap<>();
  public static List<Client> clients = new Vector<>();
  static Executor network = Executors.newSingleThreadExecutor();

  // one per pair or group name
  public static Room createDialog(QBDialogType type, String name, Integer otherId) {
    Collection<Integer> pair = otherId == null ? new TreeSet<>() : new TreeSet<>(Arrays.asList(me.get(), otherId));
    return rooms.computeIfAbsent(otherId == null ? name : pair.toString(), key -> new Room(key, type, name, pair));
  }

  public static void send(Integer recipientId, String roomJid, QBChatMessage m) {
    Room room = roomJid != null ? rooms.get(roomJid) : createDialog(QBDialogType.PRIVATE, null, recipientId);
    m.setSenderId(me.get());
    m.setRecipientId(recipientId);
    m.setDialogId(room.getDialogId());
    m.setDateSent(System.currentTimeMillis() / 1000);
    room.save(m);
    network.execute(() -> clients.forEach(client -> client.receive(m, roomJid)));
  }
}

/*
 * Producers append under the list's monitor and wake every waiter. getEvent scans from the head,
 * removes the oldest event whose Java class matches and returns it. Events of other classes stay
 * queued for other readers. Matching ignores the Event's type field.
 */
package im.getsocial.sdk.core.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Thread-safe queue; a reader waits for the oldest event of the class it asks for.
 */
public class EventQueue {

  private final LinkedList<Event> events = new LinkedList<>();

  public void addEvent(Event event) {
    synchronized (events) {
      events.add(event);
      events.notifyAll();
    }
  }

  /**
   * Returns null once timeoutMs passes without a matching event.
   */
  public Object getEvent(Class<?> eventClass, int timeoutMs) {
    // The deadline is fixed once, so wakeups for non-matching events shorten the time left. For
    // example, timeoutMs 1000 and a wakeup at 600 ms leave a 400 ms wait.
    long end = System.currentTimeMillis() + timeoutMs;
    synchronized (events) {
      while (true) {
        Iterator<Event> iterator = events.iterator();
        while (iterator.hasNext()) {
          Event event = iterator.next();
          if (eventClass.isInstance(event)) {
            iterator.remove();
            return event;
          }
        }
        long left = end - System.currentTimeMillis();
        // A zero or negative timeout returns null after a single scan.
        if (left <= 0) {
          return null;
        }
        try {
          // wait releases the monitor so addEvent can run; an interrupt ends the wait with null,
          // as a timeout does.
          events.wait(left);
        } catch (InterruptedException e) {
          return null;
        }
      }
    }
  }

  public static class Event {
    public int type;
    public Object[] objects;

    public Event(int type, Object... objects) {
      this.type = type;
      this.objects = objects;
    }

    @Override
    public String toString() {
      return "Event{type=" + type + ", objects=" + Arrays.toString(objects) + "}";
    }
  }
}

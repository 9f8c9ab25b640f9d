/*
 * Groups, as a nested enum, the event types passed to Bus.fireEvent.
 */
package im.getsocial.sdk.core.events;

public class Event {
  public enum Type {
    USER_LANGUAGE_CHANGED
  }
}

/*
 * One shared instance is created when the class loads. fireEvent builds the message by string
 * concatenation, so a null payload is logged as null.
 */
package im.getsocial.sdk.core.events;

import im.getsocial.sdk.core.util.Log;

/**
 * Nothing subscribes yet, so a fired event is only logged.
 */
public class Bus {

  private static final Bus instance = new Bus();

  public static Bus getInstance() {
    return instance;
  }

  public void fireEvent(Event.Type type, Object payload) {
    Log.d("Bus", type + ": " + payload);
  }
}

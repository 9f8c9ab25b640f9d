/*
 * Forwards each level to android.util.Log with the same tag. The Throwable overloads take it
 * before the message but pass it after, in the order Android's three-argument methods expect.
 */
package im.getsocial.sdk.core.util;

public class Log {

  public static void d(String tag, String message) {
    android.util.Log.d(tag, message);
  }

  public static void i(String tag, String message) {
    android.util.Log.i(tag, message);
  }

  public static void e(String tag, String message) {
    android.util.Log.e(tag, message);
  }

  public static void i(String tag, Throwable throwable, String message) {
    android.util.Log.i(tag, message, throwable);
  }

  public static void e(String tag, Throwable throwable, String message) {
    android.util.Log.e(tag, message, throwable);
  }
}

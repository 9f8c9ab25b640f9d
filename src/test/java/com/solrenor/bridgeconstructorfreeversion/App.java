/*
 * Test harness shared by the Robolectric chat tests. The constructor starts one server per JVM,
 * sets ANDROID_ID to the given device id and builds MainActivity; start then polls until the chat
 * list is connected. Screen helpers read only shown views under the controller's top ContentView.
 * Each interaction idles the main Looper so posted UI work runs before the next check. The static
 * helpers act as other players through OtherDevice, always with guid plus "-chat" as the chat
 * login.
 */
package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quickblox.standin.OtherDevice;

import im.getsocial.sdk.chat.UI.content.Chat;
import im.getsocial.sdk.chat.UI.content.ChatList;
import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.core.UI.ContentView;
import im.getsocial.sdk.core.UI.components.Input;
import im.getsocial.sdk.core.UI.components.LoadingIndicator;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.ApiServer;

/** Starts the stand-ins and MainActivity, and drives the screens as a player would. */
public final class App {
  /**
   * Static, so every App in the JVM reuses the one server on port 8089; nothing here stops it.
   */
  static ApiServer server;
  final MainActivity activity;
  /**
   * The active network at launch, kept so setOnline(true) can restore it after going offline.
   */
  private final NetworkInfo network;

  private App(String deviceId) {
    if (server == null) {
      server = ApiServer.start(8089, new File("stubs/server/seed.json"));
    }
    // Done before the activity is built, so MainActivity starts with this device id already in
    // place.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, deviceId);
    network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
    // setup() takes the activity through create, start and resume, so it is live when the
    // constructor returns.
    activity = Robolectric.buildActivity(MainActivity.class).setup().get();
  }

  /** Launches the game as Alex, who follows Bea and Cal, and waits for the connected chat list. */
  static App start() {
    return start("device-alex");
  }

  static App start(String deviceId) {
    App app = new App(deviceId);
    // Fails the test after 30 seconds if the list never connects.
    app.waitFor("the connected chat list", app::listReady);
    return app;
  }

  /** Signs a player up on the chat server as their own phone would, with this game version's tag. */
  static void chatUser(String guid) {
    // The chat login is the guid with "-chat" appended, the same pairing send and received use.
    // The tests sign a guid up before it sends.
    OtherDevice.signUp(guid, guid + "-chat", VERSION_TAG);
  }

  /** The tag that ChatEngine gives chat users of the seed's app (appId 1187). */
  static final String VERSION_TAG = "a1187v2";

  static void send(String fromGuid, String toGuid, String text) {
    OtherDevice.sendPrivateMessage(fromGuid, fromGuid + "-chat", toGuid, text);
  }

  /**
   * Messages this guid got from fromGuid, read through its own chat login.
   */
  static List<String> received(String guid, String fromGuid) {
    return OtherDevice.privateMessages(guid, guid + "-chat", fromGuid);
  }

  /** Drops or restores the network and tells the app, as Android does. */
  void setOnline(boolean online) {
    ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
    // A null active network makes Internet.isConnected report offline; the broadcast then lets the
    // app react as it would to a real connectivity change.
    shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  void open(Chat chat) {
    // Pushes the screen onto the controller's stack, as the game itself would.
    GetSocial.getController().next(chat);
  }

  /** The list row that shows the text. */
  private View row(String text) {
    View row = find(TextView.class, text);
    // Climbs from the matching TextView to the ListView's direct child, which is the row the list
    // can click.
    while (!(row.getParent() instanceof ListView)) {
      row = (View) row.getParent();
    }
    return row;
  }

  void tap(String text) {
    View row = row(text);
    ListView list = (ListView) row.getParent();
    // performItemClick needs the adapter position, which getPositionForView works out from the row
    // view.
    list.performItemClick(row, list.getPositionForView(row), 0);
  }

  /** Long-presses the list row that shows the text and picks the menu entry. */
  void longPress(String text, String entry) {
    View row = row(text);
    ListView list = (ListView) row.getParent();
    // The touch lands at the row's vertical centre, in the list's coordinates.
    float y = row.getTop() + row.getHeight() / 2f;
    touch(list, MotionEvent.ACTION_DOWN, y);
    // Holding for a simulated second passes Android's long-press timeout before the finger lifts,
    // so the list fires its long click and opens the menu dialog.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    touch(list, MotionEvent.ACTION_UP, y);
    ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
    // Clicks every entry equal to entry; with no match the dialog stays open and nothing fails
    // here.
    for (int i = 0; i < items.getCount(); i++) {
      if (items.getAdapter().getItem(i).equals(entry)) {
        items.performItemClick(null, i, 0);
      }
    }
    idle();
  }

  /** Types the text into the chat's input and presses Send. */
  void submit(String text) {
    Input input = find(Input.class, null);
    // Looking up the EditText and the Send button inside the Input keeps other fields and buttons
    // on screen from matching.
    find(input, EditText.class, null).setText(text);
    find(input, Button.class, "Send").performClick();
  }

  /** The chat list is on top and no longer loading: the chat engine is connected. */
  boolean listReady() {
    // A loading indicator anywhere under the list screen counts as not ready.
    return top() instanceof ChatList && find(top(), LoadingIndicator.class, null) == null;
  }

  ContentView top() {
    return GetSocial.getController().getTop();
  }

  void waitFor(String what, BooleanSupplier condition) {
    // A 30-second wall-clock budget. Each round advances the main Looper by 50 ms of simulated
    // time, checks the condition, then sleeps 20 ms so background threads can deliver.
    long deadline = System.currentTimeMillis() + 30000;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (condition.getAsBoolean()) {
        return;
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    // The message lists the visible texts, to show what was on screen instead.
    fail("timed out waiting for " + what + "; screen: " + texts());
  }

  void idle() {
    // Runs half a second of simulated main-thread time so posted UI work settles.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /** Texts of the shown TextViews of the top screen, in layout order. */
  List<String> texts() {
    List<String> texts = new ArrayList<>();
    collect(top(), texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    // Hidden views and their whole subtrees are skipped, so text under a gone or invisible parent
    // never counts.
    if (view == null || !view.isShown()) {
      return;
    }
    // Empty TextViews are left out, so an empty field never shows up as "" in texts().
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }

  boolean shows(String text) {
    // Matches one TextView's whole text exactly; a substring does not count.
    return texts().contains(text);
  }

  /** The shown view of the given class whose text (or a descendant's) is the given text. */
  <T extends View> T find(Class<T> type, String text) {
    T found = find(top(), type, text);
    if (found == null) {
      // fail throws, so the return below is only reached with a view.
      fail("no " + type.getSimpleName() + " showing '" + text + "'; screen: " + texts());
    }
    return found;
  }

  static <T extends View> T find(View view, Class<T> type, String text) {
    if (view == null || !view.isShown()) {
      return null;
    }
    // A view of the type matches when text is null or any shown TextView in its subtree has that
    // text. The search checks a view before its children, so the outermost match wins.
    if (type.isInstance(view)) {
      List<String> texts = new ArrayList<>();
      collect(view, texts);
      if (text == null || texts.contains(text)) {
        return type.cast(view);
      }
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        T found = find(((ViewGroup) view).getChildAt(i), type, text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** One touch event of a finger at height y in the middle of the view. */
  void touch(View view, int action, float y) {
    long now = SystemClock.uptimeMillis();
    // Down and up share one timestamp. x is the view's horizontal centre and the final 0 is the
    // meta state. The idle then runs whatever the touch posted.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }
}

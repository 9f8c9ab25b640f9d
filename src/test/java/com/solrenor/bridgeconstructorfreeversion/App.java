package com.solrenor.bridgeconstructorfreeversion;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quickblox.standin.OtherDevice;

import im.getsocial.sdk.chat.ChatEngine;
import im.getsocial.sdk.core.GetSocial;
import im.getsocial.sdk.chat.UI.content.ChatList;
import im.getsocial.sdk.core.UI.ContentView;
import im.getsocial.sdk.core.UI.components.LoadingIndicator;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.ApiServer;

/** Starts the stand-ins and MainActivity, and drives the screens as a player would. */
public final class App {
  static ApiServer server;
  final ActivityController<MainActivity> controller;
  final MainActivity activity;

  private App(String deviceId) {
    if (server == null) {
      server = ApiServer.start(8089, new File("stubs/server/seed.json"));
    }
    Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
        Settings.Secure.ANDROID_ID, deviceId);
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
  }

  /** Launches the game as Alex, who follows Bea and Cal, and waits for the connected chat list. */
  static App start() {
    return start("device-alex");
  }

  static App start(String deviceId) {
    App app = new App(deviceId);
    app.waitFor("the connected chat list", app::listReady);
    return app;
  }

  /** Signs a player up on the chat server as their own phone would, with the game's chat tag. */
  static void chatUser(String guid) {
    OtherDevice.signUp(guid, guid + "-chat", ChatEngine.versionTag);
  }

  static void send(String fromGuid, String toGuid, String text) {
    OtherDevice.sendPrivateMessage(fromGuid, fromGuid + "-chat", toGuid, text);
  }

  /** The chat list is on top and no longer loading: the chat engine is connected. */
  boolean listReady() {
    return top() instanceof ChatList && find(top(), LoadingIndicator.class, null) == null;
  }

  ContentView top() {
    return GetSocial.getController().getTop();
  }

  void waitFor(String what, BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 30000;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      if (condition.getAsBoolean()) {
        return;
      }
      SystemClock.sleep(0);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    fail("timed out waiting for " + what + "; screen: " + texts());
  }

  void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
  }

  /** Texts of the shown TextViews of the top screen, in layout order. */
  List<String> texts() {
    List<String> texts = new ArrayList<>();
    collect(top(), texts);
    return texts;
  }

  private static void collect(View view, List<String> texts) {
    if (view == null || !view.isShown()) {
      return;
    }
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
    return texts().contains(text);
  }

  /** The shown view of the given class whose text (or a descendant's) is the given text. */
  <T extends View> T find(Class<T> type, String text) {
    T found = find(top(), type, text);
    if (found == null) {
      fail("no " + type.getSimpleName() + " showing '" + text + "'; screen: " + texts());
    }
    return found;
  }

  private static <T extends View> T find(View view, Class<T> type, String text) {
    if (view == null || !view.isShown()) {
      return null;
    }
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

  /** A finger drag on the view from (x, y1) to (x, y2) in steps, then released. */
  void drag(View view, float y1, float y2) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y1, 0));
    for (int i = 1; i <= 10; i++) {
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y1 + (y2 - y1) * i / 10, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y2, 0));
  }
}

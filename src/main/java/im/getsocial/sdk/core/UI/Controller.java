/*
 * Keeps the SDK's screens in one full-size frame added to the host activity. Every change pauses
 * the old top, destroys the views that leave the stack, and resumes the new top. show starts a
 * fresh stack, next pushes, replaceContent swaps the top, and back pops. It also relays
 * connectivity broadcasts to the top view and offers post for running work on the main thread.
 */
package im.getsocial.sdk.core.UI;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import im.getsocial.sdk.core.util.Internet;

import java.util.ArrayList;

/**
 * A stack of content views over the host activity; only the top one is attached. Call it on the
 * main thread.
 */
public class Controller {

  /**
   * Bound to the main looper, so post moves code onto the main thread from any thread, as
   * ChatInterface's notifications need.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final ArrayList<ContentView> views = new ArrayList<>();
  private final FrameLayout frameLayout;

  public Controller(Activity activity) {
    frameLayout = new FrameLayout(activity);
    activity.addContentView(frameLayout, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    activity.registerReceiver(new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Each connectivity broadcast re-reads the connected state and hands it to the top view
        // only; views lower in the stack miss it.
        ContentView top = getTop();
        if (top != null) {
          top.onNetworkStateChanged(Internet.isConnected());
        }
      }
    }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
  }

  public void post(Runnable runnable) {
    handler.post(runnable);
  }

  public void show(ContentView view) {
    // Every view is destroyed, top first, before the new one becomes the only entry.
    pauseTop();
    while (!views.isEmpty()) {
      removeTop();
    }
    push(view);
  }

  public void next(ContentView view) {
    pauseTop();
    push(view);
  }

  public void replaceContent(ContentView view) {
    pauseTop();
    if (!views.isEmpty()) {
      removeTop();
    }
    push(view);
  }

  /**
   * Returns false when there is no view left to close.
   */
  public boolean back() {
    // Example: with [A, B], B is paused and destroyed, then A is reattached and resumed. With [A],
    // A goes and the frame is left empty, still returning true; only the next call returns false.
    if (views.isEmpty()) {
      return false;
    }
    pauseTop();
    removeTop();
    attachTop();
    return true;
  }

  public ContentView getTop() {
    return views.isEmpty() ? null : views.get(views.size() - 1);
  }

  private void pauseTop() {
    if (!views.isEmpty()) {
      getTop().onPause();
    }
  }

  private void removeTop() {
    views.remove(views.size() - 1).onDestroy();
  }

  private void push(ContentView view) {
    views.add(view);
    attachTop();
  }

  private void attachTop() {
    // Clears the frame first, so it never holds more than the top view.
    frameLayout.removeAllViews();
    ContentView top = getTop();
    if (top != null) {
      frameLayout.addView(top);
      top.onResume();
    }
  }
}

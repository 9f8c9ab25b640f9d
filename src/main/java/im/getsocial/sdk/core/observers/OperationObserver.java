/*
 * Delivers an operation's outcome on a chosen thread. report wraps the onSuccess or onFailure call
 * in a Runnable. It either runs that at once on the reporting thread or posts it to the main
 * looper.
 */
package im.getsocial.sdk.core.observers;

import android.os.Handler;
import android.os.Looper;

import im.getsocial.sdk.core.operation.OperationBase;

public abstract class OperationObserver {
  private final boolean callbackOnMainThread;

  public OperationObserver(boolean callbackOnMainThread) {
    this.callbackOnMainThread = callbackOnMainThread;
  }

  protected abstract void onSuccess(OperationBase operation);

  protected abstract void onFailure(OperationBase operation);

  /**
   * Called by OperationHandler in its worker thread once the operation has run.
   */
  public final void report(final OperationBase operation, final boolean success) {
    Runnable callback = new Runnable() {
      public void run() {
        if (success) {
          onSuccess(operation);
        } else {
          onFailure(operation);
        }
      }
    };
    // Posting lets the callbacks touch views. The callback runs only after report has returned.
    if (callbackOnMainThread) {
      new Handler(Looper.getMainLooper()).post(callback);
    } else {
      // With false, the callback runs on the operation's worker thread, so it must not touch
      // views.
      callback.run();
    }
  }
}

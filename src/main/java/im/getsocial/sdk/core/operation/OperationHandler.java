/*
 * Runs operations on a shared pool of two daemon threads, so at most two run at once and later
 * ones wait in the queue. Each run catches any exception from execute and logs it. It then reports
 * success or failure to the operation's observer, if one is set.
 */
package im.getsocial.sdk.core.operation;

import im.getsocial.sdk.core.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class OperationHandler {
  private static final String TAG = "OperationHandler";
  private static final OperationHandler instance = new OperationHandler();

  private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
    public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, "Operations");
      // Daemon threads do not keep the process running on their own.
      thread.setDaemon(true);
      return thread;
    }
  });

  public static OperationHandler getInstance() {
    return instance;
  }

  public void sendOperation(final OperationBase operation) {
    executor.execute(new Runnable() {
      public void run() {
        boolean success = false;
        try {
          operation.execute();
          success = true;
        } catch (Exception e) {
          // The observer only learns that the operation failed. The exception itself appears only
          // in this log entry.
          Log.i(TAG, e, operation.getClass().getSimpleName() + " failed");
        }
        // Without an observer, the result stays in the operation's fields and no one is notified.
        if (operation.observer != null) {
          operation.observer.report(operation, success);
        }
      }
    });
  }
}

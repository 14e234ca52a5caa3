/*
 * Runs posted tasks on one lazily started background thread named "ExoRecycleDaemon"; the static
 * counters below are plain fields that this class never updates.
 */
package media.exo;

import android.os.Handler;
import android.os.HandlerThread;

public class RecycleDaemon {

  public volatile static HandlerThread thread;

  public static Handler handler;

  /**
   * Being synchronized makes the first-call setup happen once, so concurrent callers share one
   * thread and handler; nothing here stops the thread.
   */
  public static synchronized void postToDaemon(Runnable runnable) {
    if (thread == null) {
      thread = new HandlerThread("ExoRecycleDaemon");
      thread.start();
      handler = new Handler(thread.getLooper());
    }
    handler.post(runnable);
  }

  public static int frameCount = 0;

  public static int lastFrame = 0;

  public static final RecycleDaemon sharedInstance = new RecycleDaemon();

  public static int createdCount = 0;

  public static int releasedCount = 0;
}

/*
 * Runs onRun at most once per instance, however many threads call runOnce. The first caller claims
 * the flag under the lock and then runs onRun outside the lock, so later callers return at once,
 * even while it is still running.
 */
package util.core;

/**
 * 执行一次性任务.
 */
public abstract class OnceTask {

  public volatile boolean started = false;

  public final void runOnce() {
    synchronized (this) {
      if (started) {
        return;
      }
      started = true;
    }
    onRun();
  }

  public abstract void onRun();
}

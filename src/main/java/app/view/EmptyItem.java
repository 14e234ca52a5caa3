/*
 * A stateless poolable task; running it returns the instance to a shared queue sized by queueSize.
 */
package app.view;

import app.model.AppConfig;
import util.core.BoundedQueue;
import util.core.OnceTask;

public final class EmptyItem extends OnceTask {
  public final static BoundedQueue<EmptyItem> POOL = new BoundedQueue<>(
      AppConfig.getSettings().queueSize);

  @Override
  public void onRun() {
    POOL.offer(this);
  }
}

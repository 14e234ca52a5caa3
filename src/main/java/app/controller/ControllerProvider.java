package app.controller;

import android.app.Activity;

/**
 * Provides a {@link ControllerFactory} that creates controllers for an Activity.
 */
public interface ControllerProvider {
  /**
   * Factory to create a {@link LifecycleController}
   */
  interface ControllerFactory {
    /**
     * Receives the owning Activity; the default factory returns a new controller on every call.
     */
    LifecycleController create(Activity activity);
  }

  ControllerFactory getFactory();
}

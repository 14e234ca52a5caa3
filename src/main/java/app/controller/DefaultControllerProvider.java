package app.controller;

import android.app.Activity;

/**
 * Default implementation of {@link ControllerProvider} that always
 * returns a no-op factory
 */
public class DefaultControllerProvider implements ControllerProvider {
  /**
   * {@inheritDoc}
   */
  @Override
  public ControllerFactory getFactory() {
    // Returns a new stateless factory on every call, so callers may cache it or discard it freely.
    return new NoOpControllerFactory();
  }

  /**
   * A no-op factory for a no-op controller.
   */
  public static class NoOpControllerFactory implements ControllerFactory {
    @Override
    public LifecycleController create(Activity activity) {
      // A fresh controller per call; it ignores the callback, so no events are ever delivered.
      return new NoOpController();
    }
  }

  /**
   * A controller that does nothing.
   */
  public static class NoOpController implements LifecycleController {

    @Override
    public void setCallback(LifecycleCallback callback) {
      // No-op
    }

    @Override
    public void start() {
      // No-op
    }

    @Override
    public void release() {
      // No-op
    }

  }
}

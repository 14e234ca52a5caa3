package app.controller;

/**
 * Interface for a Controller created for an Activity.
 */
public interface LifecycleController {

  /**
   * Controller事件回调
   */
  interface LifecycleCallback {
  }

  /**
   * LifecycleCallback declares no methods; implementations define which events they report.
   */
  void setCallback(LifecycleCallback callback);

  void start();

  void release();

}

package app.media;

/**
 * A PlayerCallback that ignores every event, so a subclass overrides only the ones it needs.
 */
public class PlayerCallbackAdapter implements PlayerCallback {
  @Override
  public void onPrepare(MediaRequest request) {
  }

  @Override
  public void onBuffering(boolean isBuffering) {
  }

  @Override
  public void onStart(MediaRequest request) {
  }

  @Override
  public void onFinish(MediaRequest request) {
  }

  @Override
  public void onError(Throwable error) {
  }

  @Override
  public void onProgress(long currentTime, long totalTime) {
  }
}

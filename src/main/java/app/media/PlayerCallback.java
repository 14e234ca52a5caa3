/*
 * Receives playback events for a MediaRequest, plus buffering state, errors and progress as
 * current and total time.
 */
package app.media;

public interface PlayerCallback {
  void onPrepare(MediaRequest request);

  void onBuffering(boolean isBuffering);

  void onStart(MediaRequest request);

  void onFinish(MediaRequest request);

  void onError(Throwable error);

  void onProgress(long currentTime, long totalTime);
}

/*
 * Hook handed a MediaPlayer and an integer error code, returning a boolean.
 */
package app.media;

import com.solvilix.tools.media.MediaPlayer;

public interface ErrorListener {
  /**
   * 是否拦截错误，由开发者自行决定
   */
  boolean onError(MediaPlayer mp, int errorCode);
}

/*
 * Handles system memory-trim callbacks by passing the trim level to five static buffer pools;
 * configuration and low-memory callbacks do nothing.
 */
package app.media;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import mediaalloc.AllocBuffers;
import mediaextract.InputBuffers;
import mediaextract.TrackBuffers;
import mediats.TsBuffers;

public class MemoryTrimmer implements ComponentCallbacks2 {
  @Override
  public void onConfigurationChanged(Configuration newConfig) {

  }

  @Override
  public void onLowMemory() {

  }

  @Override
  public void onTrimMemory(int level) {
    // Every pool gets the same unchanged level, in this fixed order.
    InputBuffers.scratchPool.trim(level);
    InputBuffers.peekPool.trim(level);
    AllocBuffers.pool.trim(level);
    TrackBuffers.pool.trim(level);
    TsBuffers.pool.trim(level);
  }
}

package app.media;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import d7.h_2;

import e6.d0_2;

public class MemoryTrimmer implements ComponentCallbacks2 {
  @Override
  public void onConfigurationChanged(Configuration newConfig) {

  }

  @Override
  public void onLowMemory() {

  }

  /**
   * Passes the system trim level unchanged to each of these five objects.
   */
  @Override
  public void onTrimMemory(int level) {
    v5.e_2.h.e(level);
    v5.e_2.i.e(level);
    h_2.d.e(level);
    v5.g_2.b.e(level);
    d0_2.y.e(level);
  }
}

/*
 * Links a SurfaceView's surface lifecycle to a player. When the holder reports a new surface, it
 * is bound to the listener's player together with the listener's own callback. When the surface is
 * destroyed, the binding is cleared with nulls. With no listener set, both events are ignored.
 */
package com.solvilix.tools.media.widget.video;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.player.PlayerBindings;

public class SurfaceRenderer extends Renderer {

  public final SurfaceHolder holder;

  public SurfaceRenderer(SurfaceView surfaceView) {
    this.holder = surfaceView.getHolder();
    this.holder.addCallback(new SurfaceHolder.Callback() {
      @Override
      public void surfaceCreated(SurfaceHolder holder) {
        if (listener != null) {
          Surface surface = holder.getSurface();
          ((PlayerBindings)listener).player.bindSurface(surface, ((PlayerBindings)listener).listener);
        }
      }

      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
        if (listener != null) {
          ((PlayerBindings)listener).player.bindSurface(null, null);
        }
      }
    });
  }

  @Override public Surface getSurface() {
    Surface surface = this.holder.getSurface();
    // Returns null instead of a surface that has not been created yet or is no longer valid, so
    // callers only need a null check.
    return surface == null || !surface.isValid() ? null : surface;
  }
}

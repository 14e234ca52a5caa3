/*
 * TextureView that can keep a SurfaceTexture in a public field. When attached to a window, it puts
 * that texture back if the view holds a different one.
 */
package com.solvilix.tools.media.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class SurfaceRetainingTextureView extends TextureView {

  public SurfaceTexture savedSurfaceTexture;

  public SurfaceRetainingTextureView(Context context) {
    super(context);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Reattach the kept texture if the view lost it while detached.
    if (savedSurfaceTexture != null) {
      if (getSurfaceTexture() != savedSurfaceTexture) {
        setSurfaceTexture(savedSurfaceTexture);
      }
    }
  }

}

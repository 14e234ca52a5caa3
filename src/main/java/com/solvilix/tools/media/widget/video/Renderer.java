/*
 * Base for video outputs: each supplies a Surface and can carry a listener.
 */
package com.solvilix.tools.media.widget.video;

import android.view.Surface;

public abstract class Renderer {

  public interface RendererListener {
  }

  public RendererListener listener;

  public abstract Surface getSurface();

}

package render;

import com.solvilix.tools.media.widget.video.Renderer;

/**
 * A view that a player draws into: it hands out its renderer and is told the video's size.
 */
public interface RendererProvider {

    Renderer getRenderer();

    void setVideoSize(int width, int height, float pixelRatio);
}

/*
 * Pairs a Player with the RendererProvider to notify, acting as a renderer listener; it only
 * stores both references.
 */
package app.player;

import com.solvilix.tools.media.widget.video.Renderer;
import render.RendererProvider;

public class PlayerBindings implements Renderer.RendererListener {

    public final Player player;
    public final RendererProvider listener;

    public PlayerBindings(Player player, RendererProvider listener) {
        this.player = player;
        this.listener = listener;
    }
}

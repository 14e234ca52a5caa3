package app.player;

import android.view.Surface;

import render.RendererProvider;

/**
 * A player that a renderer binds its surface to, and unbinds with nulls.
 */
public interface Player {

    void bindSurface(Surface surface, RendererProvider rendererProvider);
}

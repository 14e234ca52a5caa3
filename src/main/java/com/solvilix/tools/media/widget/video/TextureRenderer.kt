/*
 * Supplies a Surface drawn on a TextureView and keeps a player's surface binding in step with the
 * texture's lifecycle. getSurface creates one Surface from the view's texture on first use and
 * caches it. When the texture becomes available later, a waiting PlayerBindings listener binds its
 * player to that surface. On destruction the texture is either fully released with the player
 * unbound, or kept on the view for reuse, depending on releaseOnDestroy.
 */
package com.solvilix.tools.media.widget.video

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import logging.Logger
import app.player.PlayerBindings

open class TextureRenderer(
    @JvmField val textureView: SurfaceRetainingTextureView,
    releaseOnDestroy: Boolean
) : Renderer() {
    @JvmField
    var surface: Surface? = null

    init {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(sf: SurfaceTexture, w: Int, h: Int) {
                Logger.i("on surface texture available")
                // Only a listener set while the surface was missing is bound here; it is cast to
                // PlayerBindings, so any other listener type makes the cast throw.
                listener?.apply {
                    val currentSurface = this@TextureRenderer.getSurface()
                    val bindings = this as PlayerBindings
                    bindings.player.bindSurface(currentSurface, bindings.listener)
                }
            }
            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                if (releaseOnDestroy) {
                    Logger.i("on surface texture destroyed")
                    // Locks the renderer, the same monitor getSurface uses, so a surface cannot be
                    // created while it is being released.
                    synchronized (this@TextureRenderer) {
                        Logger.d("texture renderer release")
                        // Unbinds the player first so it stops using the surface before the
                        // surface is released.
                        listener?.apply {
                            (this as PlayerBindings).player.bindSurface(null, null)
                        }
                        this@TextureRenderer.surface?.also {
                            it.release()
                            Logger.i("texture renderer released: $it")
                            this@TextureRenderer.surface = null
                        }
                        // A texture saved by an earlier destroy without release is released here
                        // as well.
                        textureView.savedSurfaceTexture?.also {
                            it.release()
                            textureView.savedSurfaceTexture = null
                        }
                    }
                    // Returning true lets the TextureView release its own texture, while false
                    // keeps it alive.
                    return true
                }
                else {
                    // The texture is kept alive; remember it on the view.
                    textureView.savedSurfaceTexture = surface
                }
                return false
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    @SuppressLint("Recycle")
    @Synchronized
    override fun getSurface(): Surface? {
        // A cached surface is returned as is, so repeated calls share one Surface.
        surface?.apply {
            Logger.i("surface has created")
            return this
        }
        // A null result here makes bindRenderer wait for the availability callback instead of
        // binding now.
        if (!textureView.isAvailable) {
            Logger.i("texture is not available")
            return null
        }
        val texture = textureView.surfaceTexture
        if (texture == null) {
            Logger.e("texture is available but surface texture is null")
            return null
        }
        // Cached until the texture is destroyed with releaseOnDestroy set.
        this.surface = Surface(texture)
        Logger.i("create texture surface: $surface")
        return this.surface
    }
}

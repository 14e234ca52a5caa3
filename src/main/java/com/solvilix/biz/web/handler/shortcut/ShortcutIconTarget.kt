/*
 * Adapts a Glide bitmap load to ShortcutIconCallbacks: a ready bitmap goes to onIconLoaded and a
 * failure to onIconFailed, and unset callbacks are skipped.
 */
package com.solvilix.biz.web.handler.shortcut

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ShortcutIconTarget(private val callbacks: ShortcutIconCallbacks) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        callbacks.onIconLoaded?.invoke(resource)
    }

    /**
     * Nothing is kept here to release, since the bitmap is passed on in onResourceReady.
     */
    override fun onLoadCleared(placeholder: Drawable?) = Unit

    override fun onLoadFailed(errorDrawable: Drawable?) {
        callbacks.onIconFailed?.invoke()
    }
}

/*
 * Shows a GIF resource as a still image and plays it as an animation on demand.
 * setGifImageResource must be called first: it loads the resource through Glide as a GifDrawable,
 * stops the drawable and sets a ready flag. startWaitingForReady then polls that flag every 100 ms
 * on the main looper. Once the flag is set, it shows the drawable, starts it and runs the stored
 * callback. stopAnimation cancels any pending poll, stops the drawable and sets the plain resource
 * on the view again.
 */
package com.talvobex.speaking.biz.moses.chat.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable

class GifImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    var gifDrawable: GifDrawable? = null
        private set
    /**
     * This stays 0 until setGifImageResource is called, so calling stopAnimation before then
     * passes 0 to setImageResource.
     */
    private var resourceId = 0
    /**
     * Reset to false for each new resource, so polling waits for the new load instead of playing
     * an earlier drawable.
     */
    private var ready = false
    private val handler = Handler(Looper.getMainLooper())
    val uiHandler: Handler get() = handler
    /** The still image shown while the GIF is not playing: the GIF resource's first frame. */
    val stillImageRes: Int get() = resourceId
    val readyChecker = object : Runnable {
        override fun run() {
            if (ready) {
                setImageDrawable(gifDrawable)
                gifDrawable?.start()
                handler.removeCallbacks(this)
                onReady?.run()
            } else {
                // Polling has no limit. A load that never completes keeps rescheduling this check
                // until stopAnimation or another startWaitingForReady removes it.
                handler.postDelayed(this, 100)
            }
        }
    }

    private var onReady: Runnable? = null

    /**
     * Plays the GIF as soon as it has loaded, checking every 100 ms; onReady runs once it plays.
     */
    fun startWaitingForReady(onReady: Runnable?) {
        this.onReady = onReady
        // Removing pending checks first keeps at most one poll chain alive. run() then checks once
        // right away on the calling thread.
        handler.removeCallbacks(readyChecker)
        readyChecker.run()
    }

    /**
     * Stops waiting and playing, and shows the still image again.
     */
    fun stopAnimation() {
        handler.removeCallbacks(readyChecker)
        gifDrawable?.stop()
        setImageResource(stillImageRes)
    }

    fun setGifImageResource(resId: Int) {
        resourceId = resId
        gifDrawable = null
        ready = false
        Glide.with(context)
            .asGif()
            .load(resourceId).diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(object : CustomTarget<GifDrawable>() {
                override fun onResourceReady(
                    resource: GifDrawable, transition: Transition<in GifDrawable>?
                ) {
                    gifDrawable = resource
                    // Stopped right away so the GIF does not animate until readyChecker starts it.
                    gifDrawable?.stop()
                    ready = true
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }
}

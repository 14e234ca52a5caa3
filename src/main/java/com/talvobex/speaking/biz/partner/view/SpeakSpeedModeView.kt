/*
 * Shows one speech-speed option from an inflated layout, holds the speed info it stands for and
 * reports clicks to a callback. When it is built, it starts loading an animated GIF with Glide and
 * keeps the result stopped. setSelected then swaps that GIF or the static default into ivSpeakGif.
 */
package com.talvobex.speaking.biz.partner.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.databinding.ViewSpeakSpeedModeBinding
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class SpeakSpeedModeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_CODE) : FrameLayout(context, attrs, defStyle) {
  companion object {
    const val DEFAULT_CODE = 0
  }

  /**
   * lateinit, so reading audioSpeedInfo before it has been set throws.
   */
  private lateinit var mAudioSpeedInfo: PartnersApi.AudioSpeedInfo
  var audioSpeedInfo: PartnersApi.AudioSpeedInfo
    get() = mAudioSpeedInfo
    set(value) { mAudioSpeedInfo = value }
  var binding: ViewSpeakSpeedModeBinding

  private var mClickCallback: ((SpeakSpeedModeView) -> Unit)? = null
  val clickCallback: ((SpeakSpeedModeView) -> Unit)?
    get() = mClickCallback

  /**
   * Stays null until Glide delivers the GIF, and stays null if the load never finishes.
   */
  private var speakGifDrawable: GifDrawable? = null

  fun getSpeakGifDrawable(): GifDrawable? = speakGifDrawable

  init {
    binding = ViewSpeakSpeedModeBinding.inflate(LayoutInflater.from(context), this, true)

    setOnClickListener {
      mClickCallback?.invoke(this)
    }
    val glide = Glide.with(context)
    val builder = glide.asGif().load(R.drawable.icon_speak_yello_gif)
    builder
      .placeholder(R.drawable.ic_speak_gif_default)
      .diskCacheStrategy(DiskCacheStrategy.DATA)
      .into(object : CustomTarget<GifDrawable>() {
      override fun onResourceReady(
        resource: GifDrawable, d: Transition<in GifDrawable>?,
      ) {
        speakGifDrawable = resource
        // Stopped as soon as it arrives. setSelected only swaps the drawable in and never starts
        // it, so getSpeakGifDrawable exists for a caller that wants to play it.
        resource.stop()
      }

      override fun onLoadCleared(drawable: Drawable?) {
      }
    })
  }

  fun setClickCallback(callback: (SpeakSpeedModeView) -> Unit) {
    mClickCallback = callback
  }

  /**
   * Selecting shows speakGifDrawable once it is loaded. Deselecting restores the default image and
   * hides ivSelected.
   */
  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    if (selected) {
      speakGifDrawable?.let { binding.ivSpeakGif.setImageDrawable(it) }
    } else {
      binding.ivSpeakGif.setImageResource(R.drawable.ic_speak_gif_default)
    }
    binding.ivSelected.visibility = if (selected) View.VISIBLE else View.GONE
  }

}

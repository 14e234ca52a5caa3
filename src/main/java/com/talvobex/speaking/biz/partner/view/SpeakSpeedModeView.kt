package com.talvobex.speaking.biz.partner.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.databinding.ViewSpeakSpeedModeBinding
import r3.c_2
import x3.d_2

class SpeakSpeedModeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_CODE) : FrameLayout(context, attrs, defStyle) {
  companion object {
    const val DEFAULT_CODE = 0
  }

  private lateinit var mAudioSpeedInfo: PartnersApi.AudioSpeedInfo
  val audioSpeedInfo: PartnersApi.AudioSpeedInfo
    get() = mAudioSpeedInfo
  var binding: ViewSpeakSpeedModeBinding

  private var mClickCallback: ((SpeakSpeedModeView) -> Unit)? = null

  private var speakGifDrawable: c_2? = null

  init {
    binding = ViewSpeakSpeedModeBinding.inflate(LayoutInflater.from(context), this, true)

    // A click only reports this view. Selection changes only through setSelected.
    setOnClickListener {
      mClickCallback?.invoke(this)
    }
    val glide = Glide.with(context)
    // Loaded once per view at init. The result is kept stopped in speakGifDrawable and is not
    // displayed until setSelected(true).
    val builder = glide.`as`(c_2::class.java)
    builder.apply(RequestManager.F)
      .B(R.drawable.ic_speak_gif_default)
      .diskCacheStrategy(DiskCacheStrategy.c)
      .into(object : w3.c_2<c_2>() {
      override fun c(
        resource: c_2, d: d_2<in c_2>?,
      ) {
        speakGifDrawable = resource
        resource.stop()
      }

      override fun i(drawable: Drawable?) {
      }
    })
  }

  fun setClickCallback(callback: (SpeakSpeedModeView) -> Unit) {
    mClickCallback = callback
  }

  /**
   * Selecting requires speakGifDrawable to be loaded already, or the !! throws
   * NullPointerException. Deselecting restores the default image and hides ivSelected.
   */
  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    if (selected) {
      binding.ivSpeakGif.setImageDrawable(speakGifDrawable!!)
    } else {
      binding.ivSpeakGif.setImageResource(R.drawable.ic_speak_gif_default)
    }
    binding.ivSelected.visibility = if (selected) View.VISIBLE else View.GONE
  }

}

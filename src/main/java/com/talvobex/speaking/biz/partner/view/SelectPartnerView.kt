/*
 * Draws one selectable partner tile in code: a square avatar, a ring and a check icon stacked over
 * it that show only while highlighted, and a name label under the avatar. bind fills in a
 * partner's name and image and resets the highlight. A click only reports this view to the
 * registered callback, so whoever listens decides what gets highlighted, as SelectPartnerGroup
 * does by clearing the others.
 */
package com.talvobex.speaking.biz.partner.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.toColorInt
import com.bumptech.glide.Glide
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.solvilix.ui.cview.iv.ImageView
import app.util5.AppUtils.Companion.dpToPxInt
import imagepool.CoverImageLoader

class SelectPartnerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = DEFAULT_CODE) : FrameLayout(context, attrs, defStyle) {

  companion object {
      const val DEFAULT_CODE = 0
  }

  /**
   * lateinit, so partner and getPartnerId throw until bind has run.
   */
  private lateinit var mPartner: PartnersApi.Partner
  val partner: PartnersApi.Partner
    get() = mPartner
  private var mOnSelectedCallback: ((SelectPartnerView) -> Unit)? = null
  val onSelectedCallback: ((SelectPartnerView) -> Unit)?
    get() = mOnSelectedCallback
  /**
   * Created on first use, which is the first bind.
   */
  private val mRequestManager by lazy { Glide.with(context) }
  var avatarImage: ImageView
  var selectedRing: android.widget.ImageView
  var checkIcon: android.widget.ImageView
  var nameText: TextView

  init {

    // The ring shares the avatar's square box so that it frames the avatar exactly.
    val size = dpToPxInt(120)
    val ringStrokeWidth = dpToPxInt(4)
    val margin = dpToPxInt(8)

    val checkIconSize = dpToPxInt(40)

    avatarImage = ImageView(context).apply {
      layoutParams = FrameLayout.LayoutParams(size, size)
      scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
      shapeStyle = this.ShapeStyle(0, -1)
      invalidate()
    }
    addView(avatarImage)

    selectedRing = android.widget.ImageView(context).apply {
      layoutParams = FrameLayout.LayoutParams(size, size)
      val ringDrawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setStroke(ringStrokeWidth, "#FFD560".toColorInt())
      }
      setImageDrawable(ringDrawable)
      // Stays hidden until setHighlighted(true).
      visibility = android.widget.ImageView.GONE
    }
    addView(selectedRing)

    // No gravity is set, so the icon sits in the FrameLayout's default top-start corner over the
    // avatar.
    checkIcon = android.widget.ImageView(context).apply {
      layoutParams = FrameLayout.LayoutParams(checkIconSize, checkIconSize)
      scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
      setImageResource(R.drawable.ic_speak_selected)
      visibility = android.widget.ImageView.GONE
    }
    addView(checkIcon)

    nameText = TextView(context).apply {
      layoutParams = FrameLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT
      ).apply {
        gravity = android.view.Gravity.CENTER_HORIZONTAL
        // The margin is size plus margin, so the label starts 8dp below the 120dp avatar box
        // instead of overlapping it.
        topMargin = size + margin
      }
      textSize = 16f
      setTextColor(Color.WHITE)
    }
    addView(nameText)

    // Clicking does not highlight this view; it only passes the view to the callback.
    setOnClickListener {
      mOnSelectedCallback?.invoke(this)
    }
  }

  fun bind(partner: PartnersApi.Partner) {
    mPartner = partner
    // Each bind clears any highlight left from the previous partner.
    selectedRing.visibility = View.GONE
    checkIcon.visibility = View.GONE
    nameText.text = partner.name

    CoverImageLoader(mRequestManager).apply {
      url = partner.imageUrl
      target = avatarImage
    }.start()

  }


  /**
   * The ring and the check icon always change visibility together.
   */
  fun setHighlighted(isHighlighted: Boolean) {
    if (isHighlighted) {
      selectedRing.visibility = View.VISIBLE
      checkIcon.visibility = View.VISIBLE
    } else {
      selectedRing.visibility = View.GONE
      checkIcon.visibility = View.GONE
    }
  }

  fun getPartnerId(): String {
    return mPartner.id
  }

  fun setOnSelectedCallback(callback: (SelectPartnerView) -> Unit) {
    mOnSelectedCallback = callback
  }

}

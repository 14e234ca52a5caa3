package com.talvobex.speaking.biz.moses.chat.view

import android.content.Context
import android.util.AttributeSet
import com.solvilix.ui.cview.iv.ImageView
import kotlin.math.roundToInt

class AspectRatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {
    /**
     * This is width divided by height. At 0, the view falls back to normal measuring.
     */
    var aspectRatio = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio != 0f) {
            // The measured width is the spec size, and the spec mode is ignored. For example,
            // a 600 px spec with ratio 1.5 gives 600 x 400.
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = width / aspectRatio
            setMeasuredDimension(width, height.roundToInt())
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}

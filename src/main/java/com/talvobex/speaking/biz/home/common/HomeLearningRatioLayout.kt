package com.talvobex.speaking.biz.home.common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class HomeLearningRatioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Children are measured with the original specs; the square size set below doesn't
        // remeasure them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Square: the side is the width, capped by the height once it is known
        var width = measuredWidth
        val height = measuredHeight
        if (height > 0) {
            // Width 300 and height 200 give 200 by 200; a height of 0 leaves 300 by 300.
            width = Math.min(width, height)
        }

        setMeasuredDimension(width, width)
    }
}

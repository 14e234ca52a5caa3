/*
 * A frame layout that inflates the welcome image item layout into itself and exposes its binding.
 * ActionClickListener kind 0 reads this view's context and binding.ivTask to open the image
 * viewer.
 */
package com.talvobex.speaking.biz.moses.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvobex.speaking.databinding.ItemWelcomeImageBinding

class WelcomeImageItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding = ItemWelcomeImageBinding.inflate(
        LayoutInflater.from(context), this, true
    )
}

package com.solvilix.tools.media.widget.curtain

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The curtain over the paragraph's video area; nothing drives it beyond showing its background.
 */
class CurtainView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)

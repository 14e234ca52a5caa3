/*
 * Handles both the legacy Rect inset path and the WindowInsets path, so either route gives only
 * bottom padding.
 */
package com.talvobex.speaking.base.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Drops the top, left and right system window insets and keeps only the bottom one.
 */
class FixConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    override fun fitSystemWindows(insets: Rect): Boolean {
        // The Rect is changed in place before the parent applies it.
        insets.top = 0
        insets.left = 0
        insets.right = 0
        return super.fitSystemWindows(insets)
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        // Returns a copy with new values; for example, insets (0, 24, 0, 48) become (0, 0, 0, 48).
        val newInsets = insets.replaceSystemWindowInsets(0, 0, 0, insets.systemWindowInsetBottom)
        return super.onApplyWindowInsets(newInsets)
    }
}

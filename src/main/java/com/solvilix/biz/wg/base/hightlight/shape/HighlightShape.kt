package com.solvilix.biz.wg.base.hightlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * The outline cut out of the guide's mask around a highlighted view; rect is the view's bounds in
 * the mask's coordinates.
 */
abstract class HighlightShape {

    val rect = RectF()

    fun setRect(rect: RectF) {
        this.rect.set(rect)
    }

    /** Draws the outline with paint, which clears the mask where it draws. */
    abstract fun draw(canvas: Canvas, paint: Paint)
}

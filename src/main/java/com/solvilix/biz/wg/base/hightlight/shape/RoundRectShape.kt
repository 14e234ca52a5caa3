package com.solvilix.biz.wg.base.hightlight.shape

import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint

/**
 * A rounded rectangle with corner radii radiusX and radiusY; a blurRadius above 0 softens its edge.
 */
class RoundRectShape(val radiusX: Float, val radiusY: Float, val blurRadius: Float) : HighlightShape() {

    override fun draw(canvas: Canvas, paint: Paint) {
        paint.maskFilter = if (blurRadius > 0) BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID) else null
        canvas.drawRoundRect(rect, radiusX, radiusY, paint)
    }
}

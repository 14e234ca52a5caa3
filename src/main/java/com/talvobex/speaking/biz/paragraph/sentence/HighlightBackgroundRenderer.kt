/*
 * Draws one rounded background per run of segments that share a tag. Each call widens the
 * accumulated rectangles. When the current segment's tag differs from the target, it paints the
 * run in the highlight or normal color, depending on whether the WordsTag index equals
 * highLightIndex.
 */
package com.talvobex.speaking.biz.paragraph.sentence

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import com.google.android.gms.internal.measurement.o5_2
import com.solvilix.lib.texas.renderer.RenderContext
import kotlin.math.max
import kotlin.math.min

abstract class HighlightBackgroundRenderer(val owner: ParagraphSource) : o5_2() {
    val innerRect = RectF()
    val outerRect = RectF()
    /**
     * Set after each draw so that the next call starts a fresh run instead of extending the run
     * already painted.
     */
    private var needsUpdate = false
    override fun o(
        canvas: Canvas,
        paint: Paint,
        inner: RectF,
        outer: RectF,
        context: RenderContext
    ) {
        if (!owner.renderOption.isShowShaDow) {
            return
        }
        // 当前节点没有标签或上一段已画完时，重新开始累积矩形
        if (context.previousLineLeftSegment.node?.tag == null || needsUpdate) {
            innerRect.set(inner)
            outerRect.set(outer)
            needsUpdate = false
        }
        // 更新矩形的位置
        innerRect.right = inner.right
        outerRect.right = outer.right
        // Top and bottom keep the extreme values seen so far, so the run covers its tallest
        // segment, while right just follows the latest segment.
        innerRect.top = min(innerRect.top, inner.top)
        innerRect.bottom = max(innerRect.bottom, inner.bottom)
        outerRect.top = min(outerRect.top, outer.top)
        outerRect.bottom = max(outerRect.bottom, outer.bottom)
        // 累积到下一个标签不同时才画
        if (context.target != null) {
            if (context.leftSegment.node.tag == context.target) {
                return
            }
        }
        // The cast fails if the tag is null or is not a WordsTag.
        val index = (context.leftSegment.node.tag as ParagraphSource.WordsTag).index
        paint.color =
            if (index == owner.renderOption.highLightIndex) owner.highlightBackgroundColor else owner.normalBackgroundColor
        // Each horizontal edge is the midpoint of the inner and outer edges; for example, an
        // outer.left of 10 and an inner.left of 20 give 15. The top is moved 12 down from
        // outer.top, and the corner radius is 6.
        canvas.drawRoundRect(
            (outerRect.left + innerRect.left) / 2f,
            outerRect.top + 12,
            (outerRect.right + innerRect.right) / 2f,
            outerRect.bottom,
            6f,
            6f,
            paint
        )
        needsUpdate = true
    }
}

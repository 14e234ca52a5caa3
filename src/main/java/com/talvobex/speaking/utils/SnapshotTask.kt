/*
 * Renders a whole RecyclerView into one tall bitmap by snapshotting rows in turn. The run captures
 * row 0, then, if count exceeds one, scrolls and hands off to DelayedSnapshotTask for the
 * remaining rows. The combine lambda it passes along receives control once the last row is
 * captured. Failures in this run report null to callBack.
 */
package com.talvobex.speaking.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SnapshotTask(
    private val view: RecyclerView,
    private val layout: LinearLayoutManager,
    private val bitmaps: MutableList<Bitmap>,
    private val count: Int,
    private val callBack: (Bitmap?) -> Unit
) : Runnable {
    override fun run() {
        try {
            // Scrolls back to the top, stacks the captured rows top to bottom at the list's width
            // and recycles each piece. For example, three rows 200, 150 and 200 pixels tall yield
            // a bitmap 550 pixels high.
            val combine: (final: List<Bitmap>) -> Unit = { final ->
                layout.scrollToPosition(0)
                var offsetY = 0
                val width = view.width
                val totalHeight = bitmaps.sumOf { it.height }
                val combinedBitmap = Bitmap.createBitmap(width, totalHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(combinedBitmap)
                bitmaps.forEach { final ->
                    canvas.drawBitmap(final, 0f, offsetY.toFloat(), null)
                    offsetY += final.height
                    final.recycle()
                }
                callBack.invoke(combinedBitmap)
            }
            val child = layout.findViewByPosition(0)!!
            val width = child.width
            val height = child.height
            if (width <= 0 || height <= 0) return
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)

            val bg = child.background
            if (bg is ColorDrawable) {
                val c = bg.color
                if (c != Color.TRANSPARENT) canvas.drawColor(c)
            }

            child.draw(canvas)
            bitmaps.add(bmp)
            // With a count of one or less, the single row is combined straight away.
            if (1 >= count) {
                combine.invoke(bitmaps)
            } else {
                layout.scrollToPositionWithOffset(1, 0)
                view.postDelayed(
                    DelayedSnapshotTask(view, layout, bitmaps, 1, count, combine),
                    100
                )
            }
        } catch (e: Throwable) {
            callBack.invoke(null)
        }
    }
}

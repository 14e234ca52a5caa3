/*
 * Snapshots one list row per run and chains itself across the rows that follow. Each run draws the
 * row at position into a new bitmap, appends it to the shared list, then either hands the list to
 * callBack or schedules the next row.
 */
package com.talvobex.speaking.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager

class DelayedSnapshotTask(
    private val root: View,
    private val layout: LinearLayoutManager,
    private val bitmaps: MutableList<Bitmap>,
    private val position: Int,
    private val total: Int,
    private val callBack: (List<Bitmap>) -> Unit
) : Runnable {
    override fun run() {
        val child = layout.findViewByPosition(position)!!

        val width = child.width
        val height = child.height
        if (width <= 0 || height <= 0) return

        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)

        val bg = child.background
        if (bg is ColorDrawable) {
            val colorValue = bg.color
            if (colorValue != Color.TRANSPARENT) {
                canvas.drawColor(colorValue)
            }
        }
        child.draw(canvas)
        bitmaps.add(bmp)

        val next = position + 1
        // For example, with total 3 the run at position 2 computes next as 3 and delivers all
        // three bitmaps.
        if (next >= total) {
            callBack.invoke(bitmaps)
            return
        }
        layout.scrollToPositionWithOffset(next, 0)
        // The 100 ms delay gives the list time to lay out the row it just scrolled to before the
        // next run looks it up.
        root.postDelayed(
            DelayedSnapshotTask(root, layout, bitmaps, next, total, callBack),
            100
        )
    }
}

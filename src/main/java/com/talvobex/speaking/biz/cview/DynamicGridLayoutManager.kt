/*
 * Sets the grid's span count on every layout pass, before the normal grid layout runs. It divides
 * the usable width (vertical) or height (horizontal) by the constructor's spanCount value.
 */
package com.talvobex.speaking.biz.cview

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DynamicGridLayoutManager(context: Context, @JvmField val spanCount: Int) :
    GridLayoutManager(context, 1) {

    // Fits as many columns of the given width as the available space allows, at least two
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State) {
        if (orientation == RecyclerView.VERTICAL) {
            // Here spanCount is the constructor value, used as the pixel size of one cell. For
            // example, 1080 px of usable width over 300 gives 3 columns, while 500 over 300 gives
            // 1, which is raised to 2.
            val width = this.width - paddingRight - paddingLeft
            val columnWidth = width / spanCount
            val actualColumnWidth = if (columnWidth < 2) 2 else columnWidth
            setSpanCount(actualColumnWidth)
        } else {
            val height = this.height - paddingTop - paddingBottom
            val columnWidth = height / spanCount
            val actualColumnWidth = if (columnWidth < 2) 2 else columnWidth
            setSpanCount(actualColumnWidth)
        }
        // The count is set before super lays out, so the new value already applies to this pass.
        super.onLayoutChildren(recycler, state)
    }
}

/*
 * Adds leftSpace pixels of left inset to the item at adapter position 0 only; every other item
 * gets no offset.
 */
package com.talvobex.speaking.biz.moses.chat.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val leftSpace: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // getChildAdapterPosition returns NO_POSITION for a view that is being removed, so such a
        // view gets no inset either.
        if (position == 0) {
            outRect.left = leftSpace
        }
    }
}

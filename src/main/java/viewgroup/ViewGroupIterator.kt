/*
 * Iterates a ViewGroup's children by index. remove() deletes the last child returned and steps
 * back, so the next child that shifts into its slot is not skipped.
 */
package viewgroup

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean =
        index < viewGroup.childCount

    override fun next(): View =
        viewGroup.getChildAt(index++) ?: throw IndexOutOfBoundsException()

    override fun remove() =
        viewGroup.removeViewAt(--index)

}

package tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.solvilix.ui.cview.tablayout.TabAdapter

/**
 * Tabs whose view is inflated from one layout, a TextView showing the item's title; the selected
 * tab's view is marked selected so its selector can style it.
 */
class TabBinder(context: Context, @LayoutRes private val layoutId: Int) : TabAdapter<TabItem>(context) {

    fun refreshTabItems(items: List<tab.TabItem>) {
        setItems(items)
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(layoutId, parent, false)
    }

    override fun bindView(view: View, item: tab.TabItem) {
        (view as TextView).text = item.title
        view.isSelected = item.selected
    }
}

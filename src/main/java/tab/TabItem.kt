package tab

import com.solvilix.ui.cview.tablayout.TabAdapter

/**
 * A tab with the object it stands for (for example a lesson tag) and its title.
 */
class TabItem(val tag: Any?, title: CharSequence) : TabAdapter.TabItem(title)

/*
 * When a top tab is selected, replaces the list adapter and the category tabs with those of the
 * selected page. The tab item's tag must be a HomeFragment.Page.
 */
package com.talvobex.speaking.biz.home.fragement

import com.solvilix.ui.cview.tablayout.TabLayout
import tab.TabBinder

class TabPageBinder internal constructor(private val fragment: HomeFragment, private val tabAdapter: TabBinder) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(layout: TabLayout, position: Int, byUser: Boolean) {
        bindPage(layout, position)
    }

    fun bindPage(layout: TabLayout, position: Int) {
        val page = tabAdapter.getItem(position).tag as HomeFragment.Page
        fragment.binding.rvContainer.setAdapter(page.adapter)
        // The previous page's listeners are removed first, so listeners do not pile up as the user
        // switches pages.
        fragment.binding.tabCategory.listeners.clear()
        fragment.binding.tabCategory.setAdapter(page.tabs)
        fragment.binding.tabCategory.listeners.add(page.tabListener)
        fragment.binding.tabCategory.listeners.add(PageTabListener(page))
        // Both listeners are already attached when the page's saved index is restored.
        fragment.binding.tabCategory.setCurrentItem(page.index)
    }
}

package com.talvobex.speaking.biz.home.fragement

import com.solvilix.ui.cview.tablayout.TabLayout
import tabs.SimpleTab
import tabs.SimpleTabAdapter

/**
 * Switching the top tab swaps both the content list and the category strip to the selected page's
 * adapters.
 */
class TabPageBinder internal constructor(private val fragment: HomeFragment, private val tabAdapter: SimpleTabAdapter) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(layout: TabLayout, position: Int, byUser: Boolean) {
        bindPage(layout, position)
    }

    fun bindPage(layout: TabLayout, position: Int) {
        val page = (tabAdapter.itemAdapter.getItem(position) as SimpleTab).data as HomeFragment.Page
        fragment.binding.rvContainer.setAdapter(page.contentAdapter)
        // Cleared first so no listener from the previous page stays on the category strip.
        fragment.binding.tabCategory.listeners.clear()
        fragment.binding.tabCategory.setAdapter(page.categoryAdapter)
        fragment.binding.tabCategory.listeners.add(page.categoryListener)
        fragment.binding.tabCategory.listeners.add(CategoryIndexListener(page))
        // Restores the category this page last had selected.
        fragment.binding.tabCategory.setCurrentItem(page.selectedCategory)
    }
}

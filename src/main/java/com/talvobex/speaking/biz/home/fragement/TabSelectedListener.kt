/*
 * Swaps the recycler's items when a tab is selected. Each tab's tag holds its prepared list of
 * ExtensiveCategory items, and updateCategories hands that list to the adapter.
 */
package com.talvobex.speaking.biz.home.fragement

import app.recycler.RendererAdapter
import com.talvobex.speaking.biz.home.extensive.ExtensiveCategoryRenderer
import com.solvilix.ui.cview.tablayout.TabLayout
import tab.TabBinder

class TabSelectedListener(
    private val adapter: RendererAdapter, private val tabAdapter: TabBinder
) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tabLayout: TabLayout, tabId: Int, isClick: Boolean) {
        updateCategories(tabLayout, tabId)
    }

    fun updateCategories(
        tabLayout: TabLayout,
        tabId: Int
    ) {
        // The tab's tag must already hold such a list when the tab is selected.
        adapter.setItems(tabAdapter.getItem(tabId).tag as List<ExtensiveCategoryRenderer.ExtensiveCategory>)
    }
}

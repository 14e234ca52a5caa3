package com.talvobex.speaking.biz.favorites

import com.solvilix.ui.cview.tablayout.TabLayout
import tabs.CategoryItem

class CategoryTabListener(val activity: FavoritesActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tabLayout: TabLayout, index: Int, isUserTrigger: Boolean) {
        showCategory(tabLayout, index)
    }

    /**
     * Each category keeps its own adapter and loader, so switching tabs swaps them in and keeps
     * already loaded pages.
     */
    fun showCategory(tabLayout: TabLayout, index: Int) {
        val category = activity.mCategoryTabAdapter.itemAdapter.getItem(index) as CategoryItem<*>
        val meta = category.payload as CategoryMeta
        activity.binding.container.setListener(meta.loadingListener)
        activity.binding.container.setAdapter(meta.adapter)

        // Loading starts only for an empty adapter, so returning to a filled tab does not reload
        // it.
        if (meta.adapter.itemCount == 0) {
            activity.binding.container.registerListener()
        }
    }
}

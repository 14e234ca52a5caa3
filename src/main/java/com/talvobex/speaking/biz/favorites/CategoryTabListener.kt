/*
 * Switches the activity's single list container between categories by reading the
 * FavoritesCategoryMeta stored in the selected tab's tag and installing that category's page
 * loader and adapter.
 */
package com.talvobex.speaking.biz.favorites

import com.solvilix.ui.cview.tablayout.TabLayout
import tab.TabItem

class CategoryTabListener(val activity: FavoritesActivity) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tabLayout: TabLayout, index: Int, isUserTrigger: Boolean) {
        showCategory(tabLayout, index)
    }

    fun showCategory(tabLayout: TabLayout, index: Int) {
        val category = activity.mCategoryTabAdapter.getItem(index) as TabItem
        val meta = category.tag as FavoritesCategoryMeta
        activity.mBinding.container.setListener(meta.provider)
        activity.mBinding.container.setAdapter(meta.renderer)

        // Only an empty adapter leads to registerListener; a tab whose adapter already holds rows
        // is shown as it is.
        if (meta.renderer.itemCount == 0) {
            activity.mBinding.container.registerListener()
        }
    }
}

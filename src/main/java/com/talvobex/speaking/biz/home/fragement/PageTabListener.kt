/*
 * Stores each selected tab id as the page's index, whether clicked or not.
 */
package com.talvobex.speaking.biz.home.fragement

import com.solvilix.ui.cview.tablayout.TabLayout

class PageTabListener(private val page: HomeFragment.Page) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tabLayout: TabLayout, tabId: Int, isClick: Boolean) {
        page.index = tabId
    }
}

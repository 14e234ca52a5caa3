/*
 * When a category tab is selected, fetches the scenes for that tab's category and passes them to
 * FetchScenesHandler, then records a category-click event. The selected tab item carries two
 * values: its tag is the category id sent to the API, and its title is the name sent to tracking.
 * The HomeApi instance lives in HomeApiHolder and is shared by every call.
 */
package com.talvobex.speaking.biz.home.fragement

import app.util3.AppUtils
import com.talvobex.speaking.biz.home.api.HomeApi
import com.talvobex.speaking.biz.home.api.HomeApiHolder
import com.solvilix.ui.cview.tablayout.TabLayout
import com.trello.rxlifecycle.android.FragmentEvent
import app.recycler.RendererAdapter
import analytics.tasks.ObservableHelper.Companion.subscribeKt as subscribeWithContext
import tab.TabBinder
import app.tracking2.Tracker

class CategoryTabSelectListener internal constructor(
    private val fragment: HomeFragment,
    private val adapter: RendererAdapter,
    private val tabAdapter: TabBinder
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(layout: TabLayout, position: Int, byUser: Boolean) {
        onCategorySelected(layout, position)
    }

    fun onCategorySelected(layout: TabLayout, position: Int) {
        val categoryId = tabAdapter.getItem(position).tag.toString()
        val context = fragment.requireContext()
        // HomeApi instance is created lazily and cached in the holder
        if (HomeApiHolder.api == null) {
            HomeApiHolder.api = AppUtils.createApiService(context, HomeApi::class.java)
        }
        val api = HomeApiHolder.api!!
        // bindUntilEvent ends the subscription when the fragment is destroyed, so a late response
        // never reaches a dead fragment.
        val observable = api.getScenes(categoryId).compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
        observable.subscribeWithContext(
            fragment.requireContext(),
            FetchScenesHandler(adapter, fragment),
            { }
        )
        val category = tabAdapter.getItem(position).title.toString()
        Tracker.current().createEvent("Moses_CategoryClick").apply {
            b("category", category)
            d()
        }
    }
}

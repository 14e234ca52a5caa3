/*
 * Drives a paged paragraph list from one LiveData stream. onRefresh, onLoadMore and onRetry mark
 * which kind of load is pending and ask the activity's view model for page pageIndex. The observer
 * set up in init reads each posted Resource, advances pageIndex, and either replaces or appends
 * the adapter's items. The flags isRefreshing and isLoadingMore are shared between the request
 * methods and the observer, which clears them once a result arrives. The request methods and the
 * refresh and load-more branches cast this to ParagraphListLoadingListener, so a subclass must be
 * one.
 */
package com.talvobex.speaking.biz.paragraph.mvvm.vm

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.renderer.ParagraphItemRender
import com.talvobex.speaking.biz.paragraph.v2.ParagraphListLoadingListener
import ui.recycler.LoadingListener
import ui.recycler.LoadingStateMachine

abstract class ExtensiveLoadingListenerForKt<T>(
    data: LiveData<T>,
    lifecycleOwner: LifecycleOwner
) : LoadingListener {
    var isRefreshing = false
    var isLoadingMore = false
    var isLastPage = false
    var loadingEvent: LoadingStateMachine? = null
    /**
     * Next page to request. onRefresh resets it to 1 and each successful result advances it, so a
     * refresh that succeeds leaves it at 2 for the first load-more.
     */
    var pageIndex = 1

    init {
        data.observe(lifecycleOwner, Observer {
            // Error and a null value count as failures and Success counts as loaded; Loading
            // returns early without touching any state.
            val loaded = when (it) {
                is Resource.Error -> false
                is Resource.Success<*> -> true
                is Resource.Loading -> return@Observer
                else -> it != null
            }
            if (loaded) {
                // Only a successful result reaches this increment, so after a failure pageIndex is
                // unchanged and a retry asks for the same page.
                pageIndex++
                val resource = it as Resource<*>?
                val page = resource?.dataOrNull() as Page<ParagraphApi.ParagraphItem>?
                // a page with fewer than 10 items is the last one
                isLastPage = page?.objects.isNullOrEmpty() || page?.objects!!.size < 10
                loadingEvent?.stopEmpty()
                // Saved because the refresh branch clears isRefreshing before the last-page check
                // below.
                val wasRefreshing = isRefreshing
                when {
                    isRefreshing -> {
                        val activity = (this as ParagraphListLoadingListener).activity
                        val items = page?.objects?.map { ParagraphItemRender.ParagraphItemData(it) }
                        // An empty or missing first page hides the list and the update label and
                        // shows the empty view.
                        if (items.isNullOrEmpty()) {
                            activity.binding!!.paragraphList.visibility = View.GONE
                            activity.binding!!.tvUpdate.visibility = View.GONE
                            activity.binding!!.llEmpty.visibility = View.VISIBLE
                        } else {
                            activity.binding!!.paragraphList.visibility = View.VISIBLE
                            activity.binding!!.tvUpdate.visibility = View.VISIBLE
                            activity.binding!!.llEmpty.visibility = View.GONE
                        }
                        activity.adapter.setItems(items)
                        isRefreshing = false
                    }
                    isLoadingMore -> {
                        val activity = (this as ParagraphListLoadingListener).activity
                        page?.objects?.map { ParagraphItemRender.ParagraphItemData(it) }
                            ?.let {
                                activity.adapter.addItems(it)
                            }
                        isLoadingMore = false
                    }
                    else -> {

                    }
                }
                // Only a refresh that has already returned the last page stops the state machine
                // here.
                if (isLastPage && wasRefreshing) {
                    loadingEvent?.stopRefresh()
                }
            } else {
                // A failure only stops load-more, and clears isRefreshing and isLoadingMore so a
                // retry can run.
                loadingEvent?.stopLoadMore()
                isRefreshing = false
                isLoadingMore = false
            }
        })
    }

    override fun onRefresh(event: LoadingStateMachine) {
        loadingEvent = event
        pageIndex = 1
        isRefreshing = true
        isLastPage = false
        isLoadingMore = false
        event.startRefresh()
        val activity = (this as ParagraphListLoadingListener).activity
        activity.viewModel.getParagraphs(pageIndex, activity.mode)
    }

    override fun onLoadMore(event: LoadingStateMachine) {
        loadingEvent = event
        // Requests pageIndex, and the response is appended to the items.
        isLoadingMore = true
        event.startRefresh()
        val activity = (this as ParagraphListLoadingListener).activity
        activity.viewModel.getParagraphs(pageIndex, activity.mode)
    }

    override fun onRetry(event: LoadingStateMachine) {
        loadingEvent = event
        // While a refresh is pending nothing is resent. After the last page the state machine is
        // only stopped. Otherwise the same pageIndex is requested again as a load-more.
        if (isRefreshing) {
        } else if (isLastPage) {
            event.stopRefresh()
        } else {
            isLoadingMore = true
            event.startRefresh()
            val activity = (this as ParagraphListLoadingListener).activity
            activity.viewModel.getParagraphs(pageIndex, activity.mode)
        }
    }
}

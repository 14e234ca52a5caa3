package paging

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import ui.recycler.LoadingListener
import ui.recycler.LoadingStateMachine

/**
 * Pages a list for a LoadingRecyclerView. A refresh fetches page 1 and replaces the rows; a
 * load-more fetches the next page and appends; a retry repeats the last request. Pages are fetched
 * on the IO scheduler and handled on the main thread.
 */
abstract class PageLoader<T> : LoadingListener {
    private var nextPage = 1
    private var lastRefresh = true

    abstract fun fetchPage(page: Int): Observable<T>

    abstract fun handleRefreshSuccess(page: T)

    abstract fun handleLoadMoreSuccess(page: T)

    abstract fun isLastPage(data: T): Boolean

    override fun onRefresh(callback: LoadingStateMachine) {
        load(1, true, callback)
    }

    override fun onLoadMore(callback: LoadingStateMachine) {
        load(nextPage, false, callback)
    }

    override fun onRetry(callback: LoadingStateMachine) {
        load(if (lastRefresh) 1 else nextPage, lastRefresh, callback)
    }

    private fun load(page: Int, refresh: Boolean, callback: LoadingStateMachine) {
        lastRefresh = refresh
        callback.startRefresh()
        fetchPage(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<T>() {
                override fun onNext(data: T) {
                    nextPage = page + 1
                    if (refresh) handleRefreshSuccess(data) else handleLoadMoreSuccess(data)
                    // stopEmpty reports a page with more to come, stopRefresh the end of the list.
                    if (isLastPage(data)) callback.stopRefresh() else callback.stopEmpty()
                }

                override fun onError(e: Throwable) {
                    callback.stopLoadMore()
                }

                override fun onCompleted() {
                }
            })
    }
}

/*
 * Requests the next page when the end of a RecyclerView list comes into view, and reports an
 * estimated scroll offset. A request sets loading, a larger item count clears it, and a shrinking
 * count resets paging. The runtime object must be a LoadingRecyclerView$LoadMoreListener, whose
 * enclosing view supplies the spinner and distance listeners.
 */
package app.loading;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView$LoadMoreListener;

import logging.Logger;

/**
 * 监听RecyclerView的滚动实现加载更多接口
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public int page = 0; // 当前页
    public int previousTotal = 0; // 之前的总条数
    public boolean loading = true; // 正在加载状态
    public LinearLayoutManager layoutManager; // 数据的摆放方式

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Holds the first visible position, which both the load check and the distance estimate
        // use.
        int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        // A smaller count means the data was replaced, so paging restarts. An empty list re-arms
        // loading so that the first items to arrive count as a finished load.
        if (totalItemCount < previousTotal) {
            page = 0;
            previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // With 20 items, 5 attached children and first visible position 15, 20 - 5 <= 15 holds, so
        // the page advances; loading then blocks repeats until the count grows.
        if (!loading && totalItemCount - visibleItemCount <= lastVisibleItem) {
            int nextPage = ++page;
            // Throws ClassCastException if the subclass is not a LoadMoreListener.
            LoadingRecyclerView$LoadMoreListener listener = (LoadingRecyclerView$LoadMoreListener) this;
            String message = "onLoadMore: -------onLoadMore-----page---------" + nextPage;
            Logger.INSTANCE.d("LoadingRecyclerView", message);
            LoadingRecyclerView loadingRecyclerView = listener.this$0;
            SpinnerListener spinnerListener = loadingRecyclerView.spinnerListener;
            if (spinnerListener != null) {
                spinnerListener.onSpinnerStart(loadingRecyclerView.loadMoreLoadingEvent);
                String message1 = "onLoadMore: -------mLoadMoreLoadingEvent-----page---------" + nextPage;
                Logger.INSTANCE.d("LoadingRecyclerView", message1);
            }
            loading = true;
        }

        View first = recyclerView.getChildAt(0);
        if (first != null) {
            // 已滚动的距离
            int hidenHeight = (lastVisibleItem + 1) * first.getHeight() - layoutManager.N(first);
            LoadingRecyclerView loadingRecyclerView = ((LoadingRecyclerView$LoadMoreListener) this).this$0;
            LoadingRecyclerView.OnScrollDistanceListener scrollDistanceListener = loadingRecyclerView.scrollDistanceListener;
            if (scrollDistanceListener != null && !loadingRecyclerView.refreshing) {
                scrollDistanceListener.onScrollDistance(hidenHeight);
            }
        }
    }
}

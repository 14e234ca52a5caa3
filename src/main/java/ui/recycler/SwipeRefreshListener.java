/*
 * Forwards a pull-to-refresh from the swipe layout to the LoadingRecyclerView's listener, if one
 * is set, passing the view's topCallback.
 */
package ui.recycler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.ui.cview.rv.LoadingRecyclerView;

/**
 * 下拉刷新回调监听。
 */
public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final LoadingRecyclerView view;

  public SwipeRefreshListener(LoadingRecyclerView view) {
    this.view = view;
  }

  @Override public void onRefresh() {
    if (view.listener != null) {
      view.listener.onRefresh(view.topCallback);
    }
  }
}

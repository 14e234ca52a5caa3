/*
 * Receives refresh, retry and load-more requests, each with a LoadingStateMachine as its callback.
 */
package ui.recycler;

/**
 * 状态事件监听。
 */
public interface LoadingListener {
  void onRefresh(LoadingStateMachine callback);

  void onRetry(LoadingStateMachine callback);

  void onLoadMore(LoadingStateMachine callback);
}

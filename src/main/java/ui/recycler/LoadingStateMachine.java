/*
 * Tracks an in-progress load in refreshing and runs a subclass hook on each change. startRefresh
 * sets the flag before its hook runs; each stop method runs its hook first and clears the flag
 * afterwards.
 */
package ui.recycler;

/**
 * 加载状态。
 */
public abstract class LoadingStateMachine {

  public boolean refreshing = false;

  public void stopRefresh() {
    onRefreshStopped();
    refreshing = false;
  }

  public void stopLoadMore() {
    onLoadMoreStopped();
    refreshing = false;
  }

  public void stopEmpty() {
    onEmptyStopped();
    refreshing = false;
  }

  public void startRefresh() {
    refreshing = true;
    onRefreshStarted();
  }

  public abstract void onRefreshStarted();

  public abstract void onEmptyStopped();

  public abstract void onRefreshStopped();

  public abstract void onLoadMoreStopped();
}

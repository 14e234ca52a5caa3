/*
 * Watches RecyclerView scrolling and calls loadNextPage when the end of the data comes into view.
 * A checker chosen by layout manager type counts rows for grids and items for linear lists, and
 * shares the outer page, previousTotal and ready fields. Growth in the item count clears ready.
 * The next check that finds the end in view then requests page + 1, advancing page only when
 * loadNextPage returns true. A drop in the item count resets paging.
 */
package ui.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动到末尾时加载下一页。
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
  // 按布局类型检查是否需要加载更多
  public ScrollChecker checker;

  // 当前页码
  public int page = 0;
  /**
   * The item count seen at the last growth or reset. Growth past it arms a load; a drop below it
   * restarts paging at page 0.
   */
  public int previousTotal = 0;
  // 已触发加载、等待新数据时为 true
  public boolean ready = true;

  public EndlessScrollListener(LinearLayoutManager layoutManager) {
    if (layoutManager instanceof GridLayoutManager) {
      checker = new GridScrollChecker((GridLayoutManager) layoutManager);
    } else {
      checker = new LinearScrollChecker(layoutManager);
    }
  }

  public abstract boolean loadNextPage(int page);

  /**
   * When scrolling settles and the list cannot move further forward, a check runs with zero
   * deltas, so a list too short to scroll can still load.
   */
  @Override public void onScrollStateChanged(RecyclerView view, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
      if (!checker.canScrollMore(view)) {
        checker.checkLoadMore(view, 0, 0);
      }
    }
  }

  @Override public void onScrolled(RecyclerView view, int dx, int dy) {
    checker.checkLoadMore(view, dx, dy);
  }

  public interface ScrollChecker {
    void checkLoadMore(RecyclerView view, int dx, int dy);

    boolean canScrollMore(RecyclerView view);
  }

  public class GridScrollChecker implements ScrollChecker {
    public GridScrollChecker(GridLayoutManager layoutManager) {
      this.gridLayoutManager = layoutManager;
    }

    public GridLayoutManager gridLayoutManager;

    @Override public boolean canScrollMore(RecyclerView view) {
      return gridLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL ? view.canScrollVertically(1)
          : view.canScrollHorizontally(1);
    }

    @Override public void checkLoadMore(RecyclerView view, int dx, int dy) {
      int first = gridLayoutManager.findFirstVisibleItemPosition();
      int visible = gridLayoutManager.findLastVisibleItemPosition() - first + 1;
      int rawItemCount = gridLayoutManager.getItemCount();
      // Counts become rows by ceiling division by span count. Example: 23 items in 4 spans give 6
      // rows, and 7 visible items give 2 visible rows; the first position is floored to its row.
      int itemCount = rawItemCount / gridLayoutManager.getSpanCount();
      if (rawItemCount % gridLayoutManager.getSpanCount() != 0) {
        itemCount += 1;
      }
      first = first / gridLayoutManager.getSpanCount();
      int visibleRows = visible / gridLayoutManager.getSpanCount();
      if (visible % gridLayoutManager.getSpanCount() != 0) {
        visibleRows += 1;
      }

      if (rawItemCount < previousTotal) {
        page = 0;
        previousTotal = rawItemCount;
        // Emptied data sets ready again, so the next non-empty count arms a load.
        if (rawItemCount == 0) {
          ready = true;
        }
      }
      if (ready && rawItemCount > previousTotal) {
        ready = false;
        previousTotal = rawItemCount;
      }
      // A load fires when the rows beyond the visible ones number no more than the first visible
      // row index. Example: 6 rows, 2 visible and first row 4 give 6 - 2 = 4 <= 4.
      if (!ready && (itemCount - visibleRows) <= first) {
        if (loadNextPage(page + 1)) {
          page++;
        }
        // ready is set back even when loadNextPage returns false, so no further request is made
        // until the item count grows past previousTotal.
        ready = true;
      }
    }
  }

  public class LinearScrollChecker implements ScrollChecker {
    public LinearScrollChecker(LinearLayoutManager layoutManager) {
      this.layoutManager = layoutManager;
    }

    public LinearLayoutManager layoutManager;

    @Override public boolean canScrollMore(RecyclerView view) {
      return layoutManager.getOrientation() == LinearLayoutManager.VERTICAL ? view.canScrollVertically(1)
          : view.canScrollHorizontally(1);
    }

    @Override public void checkLoadMore(RecyclerView view, int dx, int dy) {
      int first = layoutManager.findFirstVisibleItemPosition();
      int visible = layoutManager.findLastVisibleItemPosition() - first + 1;
      int itemCount = layoutManager.getItemCount();
      if (itemCount < previousTotal) {
        page = 0;
        previousTotal = itemCount;
        if (itemCount == 0) {
          ready = true;
        }
      }
      if (ready && itemCount > previousTotal) {
        ready = false;
        previousTotal = itemCount;
      }
      // Same test counted in items. Example: 20 items, 8 visible and first position 12 give 12 <=
      // 12, so a load fires.
      if (!ready && (itemCount - visible) <= first) {
        if (loadNextPage(page + 1)) {
          page += 1;
        }
        ready = true;
      }
    }
  }
}

/*
 * Vertical LinearLayoutManager for the subtitle list: scrollToPosition snaps an item to the top,
 * while smoothScrollToPosition reuses one scroller that moves the target's center to the list's
 * center at a fixed speed.
 */
package com.talvobex.speaking.biz.listen.review.subtitle;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SubtitleLayoutManager extends LinearLayoutManager {
  public final LinearSmoothScroller smoothScroller;

  public SubtitleLayoutManager(Context context) {
    super(context, RecyclerView.VERTICAL, false);
    setInitialPrefetchItemCount(20);
    smoothScroller = new CenterSmoothScroller(context, this);
  }

  @Override
  public void scrollToPosition(int position) {
    // Offset 0 puts the item's top at the top edge rather than scrolling only until it is visible.
    scrollToPositionWithOffset(position, 0);
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    // The same scroller instance is retargeted on every call.
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

  public static class CenterSmoothScroller extends LinearSmoothScroller {
    public final LinearLayoutManager layoutManager;

    public CenterSmoothScroller(Context context, LinearLayoutManager layoutManager) {
      super(context);
      this.layoutManager = layoutManager;
    }

    /**
     * onTargetFound is overridden without calling super, so the final move comes from centering,
     * not from this preference.
     */
    @Override public int getVerticalSnapPreference() {
      return SNAP_TO_START;
    }

    @Override public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
      // Example: item top 600, no margins, height 100 gives center 650; an 800 px list without
      // padding has center 400, so dy is 250 and content moves up.
      final int offset = getOffsetForCurrentView(targetView);
      final int duration = super.calculateTimeForDeceleration(offset);
      // A zero offset means the item is already centered, so the action is left unchanged.
      if (duration > 0) {
        action.update(0, offset, duration, mDecelerateInterpolator);
      }
    }

    // This returns the distance needed for targetView to be aligned with the center of the RecyclerView
    private int getOffsetForCurrentView(View view) {
      RecyclerView.LayoutManager lm = layoutManager;
      final Rect box = new Rect();
      // Margins are included so the center is that of the item's full margin box.
      int offset = lm.getDecoratedTop(view) - ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin;
      int height = lm.getDecoratedMeasuredHeight(view)
          + ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin
          + ((RecyclerView.LayoutParams) view.getLayoutParams()).bottomMargin;
      int midSrc = offset + height / 2;
      int midDest;
      if (lm.getClipToPadding()) {
        int pt = lm.getPaddingTop();
        midDest = pt + (lm.getHeight() - lm.getPaddingTop() - lm.getPaddingBottom()) / 2;
      } else {
        midDest = lm.getHeight() / 2;
      }

      return midSrc - midDest;
    }

    @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      // 0.2 ms per pixel: 250 px takes 50 ms before calculateTimeForDeceleration stretches it.
      return 0.2f;
    }
  }
}

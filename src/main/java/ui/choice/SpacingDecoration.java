/*
 * Gives RecyclerView items offsets so that gaps appear between items and not at the outer edges.
 * For a GridLayoutManager with several spans, it places each item by dividing its position by the
 * span count. It then removes the offset on whichever sides face the list's edges, taking
 * orientation and reverse layout into account. Single-span grids and LinearLayoutManager go
 * through applySpacing instead, and left and right are swapped for right-to-left locales.
 */
package ui.choice;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

/** 给 RecyclerView 添加 items 之间的间隔 */

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once from the default locale at construction, so a later locale change does not reach
     * an existing instance.
     */
    public final boolean isRtl;
    public int verticalSpacing;
    public int horizontalSpacing;

    public SpacingDecoration(int horizontalSpacing,int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = lp.getViewLayoutPosition();

        //let default padding = none
        outRect.set(0, 0, 0, 0);
        // Adapter position, which is -1 for a view whose item is gone; the range check below
        // leaves such a view with zero offsets. Views under a layout manager that is neither grid
        // nor linear also get zero offsets.
        int currentPosition = parent.getChildAdapterPosition(view);

        // verify data position
        if(currentPosition >= 0 && currentPosition < state.getItemCount()) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // Grid is tested first because GridLayoutManager extends LinearLayoutManager and would
            // otherwise fall into the linear branch.
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager manager = (GridLayoutManager) layoutManager;
                final int spanCount = manager.getSpanCount();
                final int itemCount = state.getItemCount();
                // A one-span grid lays out like a list, so the list rules apply.
                if (spanCount == 1) {
                    this.applySpacing(
                            outRect,
                            manager,
                            currentPosition,
                            itemCount
                    );
                } else {
                    // Ceiling of itemCount / spanCount, the number of lines the grid fills: 7
                    // items in 3 spans give 2 + 1 = 3.
                    final int rowCount = (
                            itemCount / spanCount
                    ) + (
                            itemCount % spanCount == 0 ?
                                    0 : 1
                    );
                    // Here row is the index within a line of spans and column is the line number:
                    // position 4 with 3 spans gives row 1, column 1. Positions map to spans by
                    // plain division, and no span-size lookup is consulted.
                    int row = currentPosition % spanCount;
                    int column = currentPosition / spanCount;
                    // default spacing on all four sides
                    outRect.set(horizontalSpacing,
                            verticalSpacing,
                            horizontalSpacing,
                            verticalSpacing);
                    // Example with 7 items, 3 spans, vertical: position 6 has row 0 and column 2,
                    // the last line, so its left and bottom become 0. Each neighbour keeps its own
                    // offset, so two adjacent items end up twice the spacing apart.
                    if (manager.getOrientation() == LinearLayoutManager.VERTICAL) {
                        if (manager.getReverseLayout()) {
                            column = rowCount - column - 1;
                        }
                        // first row
                        if (column == 0) {
                            outRect.top = 0;
                        }
                        // last row
                        if (column == rowCount - 1) {
                            outRect.bottom = 0;
                        }
                        // first column
                        if (row == 0) {
                            outRect.left = 0;
                        }
                        // last column
                        if (row == spanCount - 1) {
                            outRect.right = 0;
                        }
                    } else {
                        if (manager.getReverseLayout()) {
                            column = rowCount - column - 1;
                        }
                        // first column
                        if (column == 0) {
                            outRect.left = 0;
                        }
                        // last column
                        if (column == rowCount - 1) {
                            outRect.right = 0;
                        }
                        // first row
                        if (row == 0) {
                            outRect.top = 0;
                        }
                        // last row
                        if (row == spanCount - 1) {
                            outRect.bottom = 0;
                        }
                    }
                    // Mirrors the horizontal offsets for right-to-left locales, where the first
                    // span is drawn on the right.
                    if (isRtl) {
                        int temp = outRect.left;
                        outRect.left = outRect.right;
                        outRect.right = temp;
                    }
                }
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                final int itemCount = state.getItemCount();
                this.applySpacing(
                        outRect,
                        manager,
                        currentPosition,
                        itemCount
                );
            }
        }
    }

    /**
     * Spaces a single-line list: the first item gets an offset only on its trailing side, the last
     * only on its leading side, and the rest on both, so neighbours end up twice the spacing
     * apart. With a single item, position 0 is checked first, so that item keeps its trailing
     * offset.
     */
    public final void applySpacing(
            Rect outRect,
            LinearLayoutManager manager,
            int position,
            int itemCount) {
        if(manager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            if (position == 0) {
                // first item has only right spacing
                outRect.set(0, 0, horizontalSpacing, 0);
            } else if (position == itemCount - 1) {
                // last item has only left spacing
                outRect.set(horizontalSpacing, 0, 0, 0);
            } else {
                // internal item has only left and right spacing
                outRect.set(horizontalSpacing, 0, horizontalSpacing, 0);
            }
            // Only the horizontal branch swaps, because vertical offsets never set left or right.
            if (isRtl) {
                int temp = outRect.left;
                outRect.left = outRect.right;
                outRect.right = temp;
            }
        } else {
            if(position == 0) {
                // first item has only bottom spacing
                outRect.set(0, 0, 0, verticalSpacing);
            } else if (position == itemCount - 1) {
                // last item has only top spacing
                outRect.set(0, verticalSpacing, 0, 0);
            } else {
                // internal item has only top and bottom spacing
                outRect.set(0, verticalSpacing, 0, verticalSpacing);
            }
        }
    }
}

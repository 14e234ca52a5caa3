/*
 * Lets TabLayout tabs be reordered by horizontal drag, once TabLayout.configure attaches it
 * through an ItemTouchHelper. onMove moves an entry in the adapter's dataList and reports the move
 * to the RecyclerView. onSelectedChanged and clearView report the start and end of a drag to the
 * layout's DragItemListener, if one is set. onChildDraw lifts the dragged view above its siblings
 * and applies the finger offset as translation.
 */
package com.solvilix.ui.cview.tablayout;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TabDragCallback extends ItemTouchHelper.Callback {

    /**
     * Source of the adapter list that gets reordered and of the listener that hears drag events.
     */
    public final TabLayout tabLayout;

    public TabDragCallback(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags LEFT and RIGHT with swipe flags 0: tabs drag only sideways and can never be
        // swiped, which is why onSwiped does nothing.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        // Moves the dragged tab's data to the target slot.
        java.util.List items = tabLayout.adapter.itemAdapter.dataList;
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Remove then insert at the target index; for example, [A,B,C] moving 0 to 2 becomes [B,C]
        // and then [B,C,A].
        items.add(to, items.remove(from));
        // notifyItemMoved, not a full refresh, keeps the dragged holder attached so the drag can
        // continue.
        tabLayout.adapter.itemAdapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // ACTION_STATE_DRAG arrives when a long press starts a drag, so onDragStart fires once per
        // drag.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && tabLayout.dragItemListener != null) {
            tabLayout.dragItemListener.onDragStart(tabLayout);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs when the interaction with the item is over, so onDragEnd follows each
        // drag.
        if (tabLayout.dragItemListener != null) {
            tabLayout.dragItemListener.onDragEnd(tabLayout);
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView,
                  RecyclerView.ViewHolder viewHolder,
                  float dX, float dY, int actionState,
                  boolean isCurrentlyActive) {
        // super is not called, so translation and elevation for the drag state are applied here
        // directly; other action states draw nothing.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            View itemView = viewHolder.itemView;
            float maxElevation = 0.0F;
            // Raised by 16 while the finger is down and dropped to 0 while the item settles after
            // release.
            itemView.setTranslationZ(isCurrentlyActive ? 16.0F : 0.0F);
            // 拖拽中的 item 抬高到其他 item 之上，并记录原来的 elevation
            if (isCurrentlyActive && itemView.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                // The elevation is raised only on the first active frame: the tag is then set, and
                // later frames skip this block. ItemTouchHelper's default clearView reads that
                // same tag id to restore the elevation.
                Float originalElevation = ViewCompat.getElevation(itemView);
                int childCount = recyclerView.getChildCount();
                // Finds the highest elevation among the other children; siblings at 0 and 4 give
                // the dragged view 5, and all-zero siblings give it 1.
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child != itemView) {
                        float elevation = ViewCompat.getElevation(child);
                        if (elevation > maxElevation) {
                            maxElevation = elevation;
                        }
                    }
                }
                ViewCompat.setElevation(itemView, maxElevation + 1.0F);
                itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
            // dX and dY are the helper's offsets from the item's resting position.
            itemView.setTranslationX(dX);
            itemView.setTranslationY(dY);
        }
    }

}

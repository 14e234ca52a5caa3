/*
 * Applies each RenderItem's optional _bounds as its RecyclerView item offsets by copying left,
 * top, right and bottom into outRect; when any lookup fails or no bounds are set, it returns
 * without touching outRect.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ui.recycler.ItemProvider;

public class RenderItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(
        Rect outRect,
        View view,
        RecyclerView parent,
        RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }

        // Assumes the adapter is a RendererAdapter; the cast runs before the null check.
        ItemProvider adapter = (RendererAdapter) parent.getAdapter();
        if (adapter == null) {
            return;
        }

        RenderItem item = (RenderItem) adapter.getItem(pos);
        if (item == null) {
            return;
        }

        Rect bounds = item._bounds;
        if (bounds == null) {
            return;
        }
        outRect.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }
}

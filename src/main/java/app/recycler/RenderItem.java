/*
 * Base list item for RendererAdapter: each instance takes a distinct id from a shared atomic
 * counter and may carry a Rect of spacing that RenderItemDecoration applies as item offsets.
 */
package app.recycler;

import android.graphics.Rect;

import java.util.concurrent.atomic.AtomicInteger;

import ui.recycler.IndexHolder;

public class RenderItem extends IndexHolder {
    public static final AtomicInteger idSource = new AtomicInteger(0);

    public final int id;
    /** Rect specifying spacing we need to keep around the item */
    public Rect _bounds;

    public RenderItem() {
        super(0);
        // incrementAndGet gives the first item id 1; RendererAdapter.getItemId returns this value.
        id = idSource.incrementAndGet();
        _bounds = null;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        if (_bounds == null) {
            _bounds = new Rect();
        }
        _bounds.set(left, top, right, bottom);
    }
}

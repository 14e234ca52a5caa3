package app.ui.divider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

@Deprecated
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable divider;
    public Paint paint;
    private final int height;

    public DividerItemDecoration(int color, int height) {
        this.divider = new ColorDrawable(color);
        this.height = height;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Offsets start at zero, so only vertical LinearLayoutManager layouts get a bottom gap of the divider height;
     * every other layout gets none.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // leave divider-height space between two items.
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, 0, 0, 0);
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager)parent.getLayoutManager()).getOrientation() != LinearLayoutManager.VERTICAL) {
            return;
        }

        int index = parent.getChildAdapterPosition(view);
        if (index >= 0) {
            // A negative index and the position at state.getItemCount() - 1 get no gap, so no space follows
            // that position.
            if (index < state.getItemCount() - 1) {
                outRect.set(0, 0, 0, height);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft() + 0;
        int right = parent.getMeasuredWidth() - parent.getPaddingRight() - 0;
        int childCount = parent.getChildCount();
        // Children without a gap (the last adapter position or no position) are skipped.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position < 0 || position >= state.getItemCount() - 1) {
                continue;
            }
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the bottom margin, e.g. bottom 100 and margin 8 start it
            // at row 108.
            int itemTop = child.getBottom() + params.bottomMargin;
            int itemBottom = itemTop + height;
            divider.setBounds(left, itemTop, right, itemBottom);
            divider.draw(canvas);
            canvas.drawRect(left, itemTop, right, itemBottom, paint);
        }
    }

}

/*
 * Turns touches on a text item's label into a selection in TextChoiceAdapter. It acts only on
 * release, and, unless the adapter is reselectable, only for a position other than the current
 * one.
 */
package ui.choice;

import android.view.MotionEvent;
import android.view.View;

public final class TextItemTouchListener implements View.OnTouchListener {
    public final TextChoiceAdapter.TextViewHolder holder;
    public final int position;
    public final TextChoiceAdapter adapter;

    public TextItemTouchListener(TextChoiceAdapter adapter,TextChoiceAdapter.TextViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }


    @Override public final boolean onTouch(View _v, MotionEvent e) {
        holder.label.setPressed(MotionEvent.ACTION_CANCEL != e.getAction() && MotionEvent.ACTION_UP != e.getAction());

        // 在抬起的时候再触发点击
        // 该事件在控件松手时触发
        if(e.getAction() == MotionEvent.ACTION_UP &&
                (adapter.selectedPosition != position ||
                        adapter.reselectable) &&
                adapter.listener != null) {
            // select updates selectedPosition and rebinds before the listener runs, so the
            // listener already sees the new selection; returning true below consumes every touch.
            adapter.select(position);
            adapter.listener.onItemSelected(position);
        }

        return true;
    }
}

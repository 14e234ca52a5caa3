/*
 * Turns raw touches on a choice item into a selection change in ChoiceIconAdapter, keeping the
 * label's pressed state and acting only when the finger lifts.
 */
package ui.choice;

import android.view.MotionEvent;
import android.view.View;

public final class ChoiceTouchListener implements View.OnTouchListener {
    public final ChoiceIconAdapter.ChoiceViewHolder holder;
    public final int position;
    public final ChoiceIconAdapter adapter;

    public ChoiceTouchListener(ChoiceIconAdapter adapter,
                        ChoiceIconAdapter.ChoiceViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }


    @Override public final boolean onTouch(View _v, MotionEvent e) {
        // The label shows as pressed for every action except cancel and up, so it stays pressed
        // from down through any moves.
        holder.label.setPressed(MotionEvent.ACTION_CANCEL != e.getAction() && MotionEvent.ACTION_UP != e.getAction());

        // 在抬起的时候再触发点击
        // 该事件在控件松手时触发
        if(e.getAction() == MotionEvent.ACTION_UP && adapter.selectedPosition != position &&
                adapter.listener != null) {
            int prevChoice = adapter.selectedPosition;
            adapter.selectedPosition = position;
            adapter.notifyItemRangeChanged(
                    position,
                    1,
                    null
            );
            // The previous item is refreshed only when its index is in range, which skips the
            // initial -1 and any stale index past a shrunk list.
            if(prevChoice >= 0 && prevChoice < adapter.choices.size()) {
                adapter.notifyItemChanged(prevChoice);
            }
            adapter.listener.onChoiceSelected(position);
        }

        // Returning true consumes every event, so the item view does no click handling of its own.
        return true;
    }
}

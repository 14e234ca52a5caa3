/*
 * Accessibility command that moves a SideSheetBehavior to a fixed target state and returns true
 * unless it throws. Without a sheet view, it passes the state straight to t. With one, it wraps
 * the change in a SettleRunnable, posting it when the parent has a layout pending and the view is
 * attached, and otherwise running it at once.
 */
package app.sidesheet.state;

import android.view.View;
import android.view.ViewParent;


import accessibility.ViewCommand;

import com.bumptech.glide.load.engine.bitmap_recycle.i_2;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class StateChangeListener implements ViewCommand {
    public final SideSheetBehavior behavior;
    public final int targetState;

    public StateChangeListener(SideSheetBehavior behavior, int targetState) {
        this.behavior = behavior;
        this.targetState = targetState;
    }

    @Override
    public final boolean perform(View view, ViewCommand.Arguments arguments) {
        SideSheetBehavior sideSheetBehavior = this.behavior;
        int state = this.targetState;
        int stateConstant = SideSheetBehavior.v;
        // States 1 and 2 throw IllegalArgumentException, whose message names DRAGGING for 1 and
        // SETTLING for 2.
        if (state == 1 || state == 2) {
            throw new IllegalArgumentException(i_2.a(android.support.v4.media.e_2.c("STATE_"), state == 1 ? "DRAGGING" : "SETTLING", " should not be set externally."));
        }
        WeakReference weakReference = sideSheetBehavior.o;
        // Covers both a reference that was never set and one whose view is gone.
        if (weakReference == null || weakReference.get() == null) {
            sideSheetBehavior.t(state);
        } else {
            View sheetView = (View) sideSheetBehavior.o.get();
            SettleRunnable settleRunnable = new SettleRunnable(sideSheetBehavior, state);
            ViewParent parent = sheetView.getParent();
            // Posting defers the change to a later turn of the view's message queue while a layout
            // is pending.
            if (parent != null && parent.isLayoutRequested()) {
                if (sheetView.isAttachedToWindow()) {
                    sheetView.post(settleRunnable);
                    return true;
                }
            }
            // Reached when no layout is pending or the view is not attached; the change then
            // happens synchronously.
            settleRunnable.run();
        }
        return true;
    }
}

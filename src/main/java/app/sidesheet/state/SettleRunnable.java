/*
 * Deferred state change: when run, it reads the sheet view from the behavior's weak reference o
 * and calls v with the stored state and false. If the reference no longer holds a view, nothing
 * happens.
 */
package app.sidesheet.state;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SettleRunnable implements Runnable {
    public final SideSheetBehavior behavior;
    public final int state;

    public SettleRunnable(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final void run() {
        SideSheetBehavior behavior = this.behavior;
        int targetState = this.state;
        View view = (View) behavior.o.get();
        if (view != null) {
            behavior.v(view, targetState, false);
        }
    }
}

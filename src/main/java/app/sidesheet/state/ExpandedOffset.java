/*
 * Computes an offset from three fields of a SideSheetBehavior as m minus l minus n, never below 0.
 */
package app.sidesheet.state;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class ExpandedOffset extends OffsetCalculator {
    public final SideSheetBehavior<? extends View> behavior;

    public ExpandedOffset(SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }

    @Override
    public int computeOffset() {
        SideSheetBehavior<? extends View> behavior = this.behavior;
        // For example, m=1080, l=900 and n=40 give 140; if l+n exceeds m, the result is 0.
        return Math.max(0, behavior.m - behavior.l - behavior.n);
    }
}

/*
 * Dims a view by moving it into a NightThemeFrameLayout at its old slot in the parent and stacking
 * a half-transparent black View above it. unwrapNightOverlay puts the view back where the frame
 * was and drops the frame and overlay with it. The NightThemeFrameLayout type is the marker both
 * methods test: wrapping skips a view whose parent already has that type, and unwrapping acts only
 * on such a view. Both methods take the dimmed view itself, not the frame.
 */
package com.solvilix.nightmode.renderer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class NightThemeCover {

    public static void wrapWithNightOverlay(View targetView) {
        ViewParent parent = targetView.getParent();
        if (parent == null) {
            return;
        }

        // A view that is already wrapped is left alone, so calling this twice never nests
        // overlays.
        if (parent instanceof NightThemeFrameLayout) {
            return;
        }

        // Assumes any parent that is not the marker frame is a ViewGroup; any other ViewParent
        // makes this cast throw ClassCastException.
        ViewGroup parentGroup = (ViewGroup) parent;
        int targetIndex = parentGroup.indexOfChild(targetView);
        if (targetIndex == -1) {
            return;
        }

        FrameLayout newParent = new NightThemeFrameLayout(targetView.getContext());
        // The target must leave its parent before it is added to the frame, because a view may
        // have only one parent. The frame then takes the target's old index and layout params, so
        // the parent lays it out in the same place.
        parentGroup.removeViewAt(targetIndex);
        parentGroup.addView(newParent, targetIndex, targetView.getLayoutParams());

        FrameLayout.LayoutParams topParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Inside the frame the target fills the whole area; its own layout params now live on the
        // frame.
        newParent.addView(targetView, topParam);

        // Black at alpha 0.5 darkens the content below it by half.
        View overlay = new View(targetView.getContext());
        overlay.setBackgroundColor(Color.BLACK);
        overlay.setAlpha(0.5f);

        FrameLayout.LayoutParams overlayParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // FrameLayout draws later children on top, so adding the overlay after the target is what
        // puts it over the content.
        newParent.addView(overlay, overlayParam);
    }

    /**
     * Removes the frame from the grandparent, detaches the target from the frame, and re-adds the
     * target at the frame's index with the frame's layout params. Those params are the ones taken
     * from the target at wrap time, unless they were changed since. Any step whose precondition
     * fails returns with nothing changed.
     */
    public static void unwrapNightOverlay(View targetView) {
        ViewParent parent = targetView.getParent();
        if (!(parent instanceof NightThemeFrameLayout)) {
            return;
        }

        NightThemeFrameLayout parentGroup = (NightThemeFrameLayout) parent;
        ViewParent grandParentView = parentGroup.getParent();
        if (!(grandParentView instanceof ViewGroup)) {
            return;
        }

        ViewGroup grandParentGroup = (ViewGroup)grandParentView;
        int parentIndex = grandParentGroup.indexOfChild(parentGroup);
        if (parentIndex == -1) {
            return;
        }

        grandParentGroup.removeViewAt(parentIndex);
        parentGroup.removeView(targetView);
        grandParentGroup.addView(targetView, parentIndex, parentGroup.getLayoutParams());
    }

    /**
     * Exists only so the wrap and unwrap checks can tell a wrapper frame apart from an ordinary
     * FrameLayout.
     */
    public static class NightThemeFrameLayout extends FrameLayout {
        public NightThemeFrameLayout(Context context) {
            super(context);
        }
    }
}

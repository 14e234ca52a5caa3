/*
 * Attaches a loading and failure indicator overlay to any view and returns a wrapper that holds
 * the resulting IndicatorLayout. wrap reuses an existing IndicatorLayout when the target is one or
 * sits directly inside one. Otherwise it puts a new IndicatorLayout into the target's place in its
 * parent and moves the target inside it. It then inflates the indicator view on top and fills the
 * layout's fields with the indicator's child views, a retry click listener and a rotation
 * animator.
 */
package app.indicator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.ui.cview.R;
import com.solvilix.ui.cview.indicator.IndicatorLayout;

public class IndicatorWrapper2 {

    public IndicatorLayout layout;

    public IndicatorWrapper2(IndicatorLayout layout) {
        this.layout = layout;
    }

    /**
     * Because of these two checks, calling wrap again on the same view gives a wrapper around the
     * same layout instead of nesting a second overlay.
     */
    public static IndicatorWrapper2 wrap(View target) {
        if (target instanceof IndicatorLayout) {
            return new IndicatorWrapper2((IndicatorLayout) target);
        }

        if (target.getParent() instanceof IndicatorLayout) {
            return new IndicatorWrapper2((IndicatorLayout) (target.getParent()));
        }

        IndicatorLayout indicatorLayout = new IndicatorLayout(target.getContext());

        // Put the indicator layout where the target was, then move the target inside it
        if (target.getParent() != null) {
            // The index and params are read before the target is removed, so the new layout takes
            // the same position and sizing; a target at index 2 leaves its layout at index 2.
            ViewGroup.LayoutParams params = target.getLayoutParams();
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            parent.removeView(target);
            parent.addView(indicatorLayout, index, params);
        } else {
            // A detached target hands its params, if any, to the layout so the layout keeps the
            // target's sizing.
            ViewGroup.LayoutParams params = target.getLayoutParams();
            if (params != null) {
                indicatorLayout.setLayoutParams(params);
            }
        }
        indicatorLayout.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // With attachToRoot set to false, the layout is used only to build layout params, and the
        // view is added explicitly on the next line.
        indicatorLayout.indicatorView = ((LayoutInflater) indicatorLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cview_view_indicator, indicatorLayout, false);
        // Added after the target, the indicator view comes later in child order and is drawn over
        // the content.
        indicatorLayout.addView(indicatorLayout.indicatorView);

        indicatorLayout.loadingLayout = indicatorLayout.indicatorView.findViewById(R.id.layout_indicator_loading);
        indicatorLayout.failureView = indicatorLayout.indicatorView.findViewById(R.id.view_indicator_failure);
        indicatorLayout.loadingImage = (ImageView) indicatorLayout.indicatorView.findViewById(R.id.view_indicator_loading);

        indicatorLayout.failureView.setOnClickListener(new RetryClickListener(indicatorLayout));
        indicatorLayout.indicatorText = (TextView) indicatorLayout.indicatorView.findViewById(R.id.view_indicator_text);
        indicatorLayout.loadingHint = (TextView) indicatorLayout.indicatorView.findViewById(R.id.tv_loading_hint);

        // One full turn per second, repeating without end; the animator is only configured here
        // and is not started.
        indicatorLayout.loadingAnimator = ObjectAnimator.ofFloat(indicatorLayout.loadingImage, "rotation", 0f, 360f);
        indicatorLayout.loadingAnimator.setDuration(1000);
        indicatorLayout.loadingAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        return new IndicatorWrapper2(indicatorLayout);

    }

}

/*
 * Draws an image over a near-white oval background with elevation, and passes the view's own
 * animation start and end callbacks to one optional listener, so callers learn when an animation
 * set on this view begins or finishes.
 */
package com.solvilix.biz.common.cview.loading;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

public class CircleImageView extends ImageView {
    public Animation.AnimationListener listener;
    public int shadowRadius;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        final float density = getContext().getResources().getDisplayMetrics().density;
        // Converts 3.5 dp to whole pixels, truncating; at density 2.0 this gives 7.
        shadowRadius = (int) (density * 3.5f);
        ShapeDrawable background = new ShapeDrawable(new OvalShape());
        ViewCompat.setElevation(this, 4f * density);
        background.getPaint().setColor(0xfffafafa);
        setBackgroundDrawable(background);
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
        // Runs only when a listener is set, passing the animation currently attached to this view.
        if (listener != null) listener.onAnimationEnd(getAnimation());
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (listener != null) listener.onAnimationStart(getAnimation());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Recolors the oval's paint in place instead of replacing the background; if the
        // background is no longer a ShapeDrawable the call changes nothing, because the superclass
        // method is not called.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setBackgroundColorRes(int res) {
        setBackgroundColor(getContext().getResources().getColor(res));
    }
}

/*
 * An image view drawn on a light grey oval with elevation, which also passes its own animation
 * start and end events to an optional listener. Each constructor calls init, which sizes
 * shadowRadius and the elevation from screen density and sets a ShapeDrawable oval as the
 * background. setBackgroundColor then recolours that oval's paint instead of replacing the
 * background, and onAnimationStart and onAnimationEnd hand the view's current animation to
 * whatever setAnimationListener stored.
 */
package com.solvilix.ui.cview.rv;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

public class CircleImageView extends AppCompatImageView {

    /**
     * Set by init to 3.5 dp in whole pixels.
     */
    public int shadowRadius;
    public Animation.AnimationListener animationListener;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        final float density = getContext().getResources().getDisplayMetrics().density;

        final ShapeDrawable circle;
        // The cast truncates: density 2.0 gives 7, density 1.5 gives 5 (from 5.25).
        shadowRadius = (int) (density * 3.5f);

        circle = new ShapeDrawable(new OvalShape());
        // Elevation is 4 dp in pixels, for example 8 at density 2.0.
        ViewCompat.setElevation(this, density * 4.f);

        circle.getPaint().setColor(0xfffafafa);

        setBackgroundDrawable(circle);
    }

    @Override
    public void onAnimationEnd() {
        // The base handling runs first, then the listener is told; with no listener only the base
        // handling happens.
        super.onAnimationEnd();
        if (animationListener != null) {
            animationListener.onAnimationEnd(getAnimation());
        }
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
        if (animationListener != null) {
            animationListener.onAnimationStart(getAnimation());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec
        );
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
        animationListener = listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the oval's paint changes; if the background is no longer a ShapeDrawable the colour
        // is dropped, because the base setter is never called.
        if (getBackground() instanceof ShapeDrawable) {
            ((ShapeDrawable) getBackground()).getPaint().setColor(color);
        }
    }

    public void setBackgroundColorRes(int colorRes) {
        // Resolves the resource id to a colour and routes it through the override above.
        setBackgroundColor(getContext().getResources().getColor(colorRes));
    }
}

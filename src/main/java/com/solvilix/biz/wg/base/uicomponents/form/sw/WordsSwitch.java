/*
 * Draws a pill-shaped toggle itself rather than through a button drawable: a track path whose
 * color is blended between the unchecked and checked colors, and a white circular thumb whose
 * position follows progress from 0 to 1. onMeasure picks a fixed track size from switchSize,
 * onLayout builds the track path and recomputes the thumb from it, and onDraw paints both. Each
 * setChecked call after construction goes through updateState, which either animates progress and
 * the track color for up to 300 ms or snaps them straight to the final state.
 */
package com.solvilix.biz.wg.base.uicomponents.form.sw;

import com.solvilix.biz.wg.base.R;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;


import androidx.core.graphics.ColorUtils;

/**
 * 开关组件
 */

public class WordsSwitch extends CompoundButton {

    /**
     * 各组件的尺寸
     */
    // 开关大小，xml中设置
    public int switchSize = 0;
    // 轨道尺寸
    public int trackWidth;
    public int trackHeight;
    /**
     * Gap in pixels between the track edge and the thumb, at both top and bottom.
     */
    public int padding;

    /**
     * Thumb position and color mix, from 0 (unchecked) to 1 (checked); only updateState and its
     * update listener write it.
     */
    public float progress;
    /**
     * Stays false until loadAttributes finishes, so setChecked calls made while the superclass
     * constructor runs skip updateState. At that point the field initializers, the animator
     * included, have not run yet.
     */
    public boolean ready;
    public boolean disabled;

    public int uncheckedColor;
    public int checkedColor;
    /**
     * One animator serves every toggle; updateState retargets and restarts it instead of creating
     * new ones.
     */
    public final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
    public final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path trackPath = new Path();
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path thumbPath = new Path();

    public WordsSwitch(Context context) {
        super(context);
        loadAttributes(null);
    }

    public WordsSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public WordsSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    public final void loadAttributes(AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.WordsSwitch);

            switchSize = attributes.getInteger(R.styleable.WordsSwitch_switchSize, 0);
            disabled = attributes.getBoolean(R.styleable.WordsSwitch_disable, false);

            attributes.recycle();
        }

        checkedColor = ContextCompat.getColor(getContext(), R.color.biz_wg_color_28bea0);
        // The unchecked track is the light gray darkened by blending in 10% black.
        uncheckedColor = ColorUtils.blendARGB(Color.parseColor("#f0f0f0"), Color.BLACK, 0.1f);
        thumbPaint.setColor(Color.WHITE);
        padding = getContext().getResources().getDimensionPixelSize(R.dimen.width1);
        animator.setDuration(300);
        setClickable(true);
        ready = true;
        // Sets the initial look without animation for whatever checked state the superclass
        // already holds.
        updateState(false, isChecked(), false);
        // Runs after updateState because setting a paint color also replaces its alpha. A disabled
        // switch draws its track at 127 of 255, about half opacity.
        trackPaint.setAlpha(disabled? 127 : 255);
        setEnabled(!disabled);
    }

    /**
     * Places the thumb as a circle inset by padding inside the track, with its center sliding from
     * trackHeight/2 to trackWidth - trackHeight/2. With trackWidth 28, trackHeight 16, padding 1
     * and progress 0.5, the radius is 7, the center x is 8 + 12 × 0.5 = 14, and the circle spans
     * 7..21 across and 1..15 down.
     */
    public final void updateThumbPath() {
        final float radius = (trackHeight - (padding * 2)) / 2.0f;
        final float x = (trackHeight / 2.0f) + (trackWidth - trackHeight) * progress;
        final float top = padding;
        final float left = x - radius;
        final float right = x + radius;
        final float bottom = trackHeight - padding;
        final RectF position = new RectF(left, top, right, bottom);
        thumbPath.reset();
        thumbPath.addArc(position, 0, 360);
    }

    /**
     * Animates only when asked to and the state actually changed; otherwise it jumps straight to
     * the final color and thumb position, which also covers the call from loadAttributes.
     */
    public final void updateState(boolean wasChecked, boolean isChecked, boolean animate) {
        if (animate && animator != null) {
            if (wasChecked != isChecked) {
                float position = 0.0f;
                // A reversal in mid-run continues from the current value and scales the duration
                // by the distance left. Reversing to checked at 0.3 runs 0.3→1 in 210 ms;
                // reversing to unchecked at 0.3 runs 0.3→0 in 90 ms.
                if (animator.isRunning()) {
                    animator.pause();
                    position = (float) animator.getAnimatedValue();
                    if (isChecked) {
                        animator.setFloatValues(position, 1);
                        position = 1 - position;
                    } else {
                        animator.setFloatValues(position, 0);
                    }
                    final long duration = (long) (position * 300);
                    animator.setDuration(duration);
                    // Cancelling ends the paused run so that the start below begins the new range.
                    animator.cancel();
                } else {
                    if (isChecked) {
                        animator.setFloatValues(0, 1);
                    } else {
                        animator.setFloatValues(1, 0);
                    }
                    animator.setDuration(300);
                }
                // Clearing old listeners leaves exactly one listener updating color, progress and
                // the thumb on each frame.
                animator.removeAllUpdateListeners();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final float position = (float) animation.getAnimatedValue();
                        final int color = ColorUtils.blendARGB(uncheckedColor, checkedColor, position);
                        trackPaint.setColor(color);
                        progress = position;
                        updateThumbPath();
                        invalidate();
                    }
                });
                animator.start();
            }
        } else {
            trackPaint.setColor(isChecked ? checkedColor : uncheckedColor);
            progress = isChecked ? 1 : 0;
            updateThumbPath();
            invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation so its listener no longer redraws a view that has left the window.
        animator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track is drawn first so the thumb paints over it.
        canvas.drawPath(trackPath, trackPaint);
        canvas.drawPath(thumbPath, thumbPaint);
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The track's ends are half circles of radius trackHeight/2. The path is a left arc
        // sweeping 180° from the bottom, a center rectangle, and a right arc sweeping from the
        // top; the pieces overlap in the same color, so no seams show.
        final float radius = trackHeight / 2.0f;

        final RectF left_area = new RectF(0, 0, radius * 2, trackHeight);
        final RectF center_area = new RectF(radius, 0, trackWidth - radius, trackHeight);
        final RectF right_area = new RectF(trackWidth - radius * 2, 0, trackWidth, trackHeight);
        trackPath.reset();
        trackPath.addArc(left_area, 90, 180);
        trackPath.addRect(center_area, Path.Direction.CCW);
        trackPath.addArc(right_area, 270, 180);

        // The thumb is rebuilt here because its geometry depends on the track size set during
        // measuring.
        updateThumbPath();
        invalidate();
    }

    /**
     * switchSize 0, 1 and 2 select large, middle and small track dimensions. Any other value keeps
     * the previous sizes, which are 0 before the first measure.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // big size
        if (switchSize == 0) {
            trackWidth = getContext().getResources().getDimensionPixelSize(R.dimen.width28);
            trackHeight = getContext().getResources().getDimensionPixelSize(R.dimen.height16);
        }
        // middle size
        else if (switchSize == 1) {
            trackWidth = getContext().getResources().getDimensionPixelSize(R.dimen.width20);
            trackHeight = getContext().getResources().getDimensionPixelSize(R.dimen.height12);
        }
        // small size
        else if (switchSize == 2) {
            trackWidth = getContext().getResources().getDimensionPixelSize(R.dimen.width13);
            trackHeight = getContext().getResources().getDimensionPixelSize(R.dimen.height8);
        }

        // Forces the view to exactly the track size, whatever size the parent offers.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(trackWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(trackHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * Reads the old state before super changes it, so updateState can tell whether an animation is
     * needed.
     */
    @Override
    public void setChecked(boolean checked) {
        boolean wasChecked = isChecked();
        super.setChecked(checked);
        if (ready) {
            updateState(wasChecked, checked, true);
        }
    }
}

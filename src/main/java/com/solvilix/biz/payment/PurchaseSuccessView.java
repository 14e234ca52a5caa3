/*
 * Drawing state lives in public fields: the animator listeners built in the constructor are each
 * handed this view, and onDraw only reads the fields. progress chooses the mode: zero draws the
 * waiting arc from rotation, accumulated angle and sweep, and anything above zero draws the
 * closing ring and tick scaled by the pulse. The waiting animators start on attach while progress
 * is still zero, showSuccess swaps them for finishAnimator, and detaching cancels all five.
 */
package com.solvilix.biz.payment;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import payment2.CancelAwareAnimatorListener;
import payment2.FinishAnimatorListener;
import payment2.ProgressAnimatorUpdate;
import payment2.PulseValueUpdate;
import payment2.SpinEndListener;
import payment2.SweepAngleUpdate;
import payment2.SweepShrinkUpdate;
import payment2.ViewRotationUpdate;

/**
 * Waiting ring of a purchase that turns into a success tick. While waiting, an arc turns round
 * and its sweep grows from minSweep to maxSweep (spinAnimator) and shrinks back (shrinkAnimator),
 * each cycle moving on by accumulatedAngle. showSuccess closes the ring and draws the tick
 * (progress 0 to 1), after which the tick pulses around pulseBase.
 */
public class PurchaseSuccessView extends View {

    /**
     * Sweep bounds in degrees; onDraw uses maxSweep to shift the start while spinning is set.
     */
    public int minSweep = 20;
    public int maxSweep = 280;
    public boolean spinning;
    public boolean shrinking;
    public float accumulatedAngle;
    public float currentSweepAngle;
    public float currentRotationAngle;
    /**
     * Zero selects the waiting arc; above zero selects the ring and tick, with 0.5 splitting the
     * tick's two strokes.
     */
    public float progress;

    public float pulseStart = 1f;
    public float pulseEnd = 1.1f;
    /**
     * Read only once progress is above zero, as the scale base to which pulseValue is added.
     */
    public float pulseBase = 1f;
    public float pulseValue;

    public final ValueAnimator rotationAnimator;
    public final ValueAnimator spinAnimator;
    public final ValueAnimator shrinkAnimator;
    public final ValueAnimator finishAnimator;
    public final ValueAnimator pulseAnimator;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    public final Path tick = new Path();

    public PurchaseSuccessView(Context context) {
        this(context, null);
    }

    public PurchaseSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 4 dp in pixels, e.g. 8 at density 2; onDraw also uses it as the inset so the stroke
        // stays inside the view.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF3CB371);

        rotationAnimator = ValueAnimator.ofFloat(0f, 1f);
        rotationAnimator.setDuration(2000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(new ViewRotationUpdate(this));

        spinAnimator = ValueAnimator.ofFloat(0f, 1f);
        spinAnimator.setDuration(600);
        spinAnimator.addUpdateListener(new SweepAngleUpdate(this));
        spinAnimator.addListener(new CancelAwareAnimatorListener(this));

        shrinkAnimator = ValueAnimator.ofFloat(0f, 1f);
        shrinkAnimator.setDuration(600);
        shrinkAnimator.addUpdateListener(new SweepShrinkUpdate(this));
        shrinkAnimator.addListener(new SpinEndListener(this));

        finishAnimator = ValueAnimator.ofFloat(0f, 1f);
        finishAnimator.setDuration(500);
        finishAnimator.addUpdateListener(new ProgressAnimatorUpdate(this));
        finishAnimator.addListener(new FinishAnimatorListener(this));

        // With pulseBase 1 the radius swings from 1 to 1.05 times its size and back every 800 ms.
        pulseAnimator = ValueAnimator.ofFloat(0f, 0.05f, 0f);
        pulseAnimator.setDuration(800);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.addUpdateListener(new PulseValueUpdate(this));
    }

    public static void setProgress(PurchaseSuccessView view, float progress) {
        view.progress = progress;
        view.invalidate();
    }

    public float getFraction(ValueAnimator animator) {
        return animator.getAnimatedFraction();
    }

    public void setCurrentSweepAngle(float angle) {
        currentSweepAngle = angle;
        invalidate();
    }

    public void setCurrentRotationAngle(float angle) {
        currentRotationAngle = angle;
        invalidate();
    }

    /**
     * Stops the waiting ring and plays the success tick.
     */
    public void showSuccess() {
        // Cancelling a running animator also calls its listeners' onAnimationCancel and
        // onAnimationEnd, so they see the stop before finishAnimator begins.
        spinAnimator.cancel();
        shrinkAnimator.cancel();
        rotationAnimator.cancel();
        finishAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Once progress is above zero, a reattached view shows the ring and tick where they stood,
        // and the waiting ring is not restarted.
        if (progress == 0f) {
            rotationAnimator.start();
            spinAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        rotationAnimator.cancel();
        spinAnimator.cancel();
        shrinkAnimator.cancel();
        finishAnimator.cancel();
        pulseAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float scale = progress > 0f ? pulseBase + pulseValue : 1f;
        // Example: a 200 by 100 view with an 8 px stroke has size 100, centre 100, 50 and radius
        // 42, or 44.1 at a pulse of 0.05.
        float radius = (size / 2f - inset) * scale;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (progress > 0f) {
            // The ring closes and the tick is drawn as far as the progress has come.
            canvas.drawArc(bounds, -90f, 360f * progress, false, paint);
            tick.reset();
            // Tick points relative to the centre: start 0.45r left, elbow 0.1r left and 0.35r
            // down, end 0.45r right and 0.3r up (screen y grows downward).
            tick.moveTo(cx - radius * 0.45f, cy);
            float midX = cx - radius * 0.1f;
            float midY = cy + radius * 0.35f;
            if (progress < 0.5f) {
                // Progress 0.25 gives t 0.5, so the short stroke reaches halfway to the elbow.
                float t = progress * 2f;
                tick.lineTo(cx - radius * 0.45f + (midX - (cx - radius * 0.45f)) * t, cy + (midY - cy) * t);
            } else {
                // Progress 0.75 gives t 0.5: the short stroke is whole and the long one half
                // drawn.
                float t = (progress - 0.5f) * 2f;
                tick.lineTo(midX, midY);
                tick.lineTo(midX + (cx + radius * 0.45f - midX) * t, midY + (cy - radius * 0.3f - midY) * t);
            }
            canvas.drawPath(tick, paint);
        } else {
            // The waiting arc starts at the animated rotation plus the angle carried over from
            // earlier cycles.
            float start = currentRotationAngle + accumulatedAngle;
            if (spinning) {
                // While the sweep shrinks, the arc's head stays put and its tail catches up.
                start += maxSweep - currentSweepAngle;
            }
            canvas.drawArc(bounds, start, currentSweepAngle, false, paint);
        }
    }
}

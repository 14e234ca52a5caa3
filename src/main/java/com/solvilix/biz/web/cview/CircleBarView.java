/*
 * Draws a circular progress bar: a background arc over the full sweep angle with a progress arc on
 * top, whose angle ProgressAnimation moves from fromNum toward progressNum out of maxNum.
 * onMeasure makes the view square, insets the arc rectangle by half the stroke and picks the
 * progress paint's gradient or color; each animation frame recomputes progressSweepAngle and
 * requests a redraw, updating an attached TextView when a listener is set.
 */
package com.solvilix.biz.web.cview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.solvilix.biz.webview.R;

import java.util.Objects;

@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
public class CircleBarView extends View {
    public int progressColor;
    public int progressStartColor;
    public int progressEndColor;
    public int bgColor;
    public float startAngle;
    public float sweepAngle;
    public float progressSweepAngle;
    public float barWidth;
    // progressNum is the target and fromNum the animation's starting value, both on a 0 to maxNum
    // scale; a maxNum of zero divides by zero in the angle formula.
    public float progressNum;
    public float maxNum;
    public float fromNum;

    public Paint progressPaint;
    public Paint bgPaint;
    public int defaultSize;
    public RectF arcRect;
    public TextView textView;
    public ProgressAnimation animation;
    public AnimationListener animationListener;

    public interface AnimationListener {
    }

    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        progressColor = ta.getColor(R.styleable.CircleBarView_progress_color, Color.GREEN);
        progressStartColor = ta.getColor(R.styleable.CircleBarView_progress_start_color, Color.WHITE);
        progressEndColor = ta.getColor(R.styleable.CircleBarView_progress_end_color, Color.WHITE);
        bgColor = ta.getColor(R.styleable.CircleBarView_bg_color, Color.GRAY);
        startAngle = ta.getFloat(R.styleable.CircleBarView_start_angle, 0);
        sweepAngle = ta.getFloat(R.styleable.CircleBarView_sweep_angle, 360);
        barWidth = ta.getDimension(R.styleable.CircleBarView_bar_width, 10);
        ta.recycle();

        progressNum = 0;
        fromNum = 0;
        maxNum = 100;
        defaultSize = 100;

        arcRect = new RectF();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(barWidth);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        animation = new ProgressAnimation();
    }


    // Returns the spec size for EXACTLY, the smaller of default and spec size for AT_MOST, and the
    // default otherwise: with default 100, AT_MOST 80 gives 80, EXACTLY 300 gives 300 and
    // UNSPECIFIED gives 100.
    public final int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }

        return result;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(arcRect, startAngle, sweepAngle, false, bgPaint);

        canvas.drawArc(arcRect, startAngle, progressSweepAngle, false, progressPaint);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = measureDimension(defaultSize, heightMeasureSpec);
        int width = measureDimension(defaultSize, widthMeasureSpec);
        // The smaller measured side is used for both, so 200 by 150 becomes 150 by 150.
        int min = Math.min(width, height);
        setMeasuredDimension(min, min);

        // Insets by half the stroke so the centered stroke stays inside the view: barWidth 10 at
        // size 100 gives 5,5 to 95,95. Sizes under two stroke widths keep the previous, initially
        // empty, rectangle.
        if (min >= barWidth * 2) {
            arcRect.set(barWidth / 2, barWidth / 2, min - barWidth / 2, min - barWidth / 2);
        }

        // Chosen only on a measure that finds no shader yet. Since Color.WHITE equals -1, a
        // gradient color left at its white default falls back to progressColor; repeating the
        // start color at the end closes the sweep without a seam.
        if (progressPaint.getShader() == null) {
            if (progressStartColor != -1 && progressEndColor != -1) {
                Shader sweepGradient = new SweepGradient(min / 2, min / 2, new int[]{progressStartColor, progressEndColor, progressStartColor}, null);
                progressPaint.setShader(sweepGradient);
            } else {
                progressPaint.setColor(progressColor);
            }
        }
    }

    public void setMaxNum(float maxNum) {
        this.maxNum = maxNum;
    }

    public void setOnAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }


    public class ProgressAnimation extends Animation {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            Log.d("anim", "interpolatedTime = " + interpolatedTime);
            // Starts at the fromNum angle and adds the interpolated share of the difference: with
            // fromNum 20, progressNum 80, maxNum 100 and sweepAngle 360, time 0 gives 72 degrees,
            // 0.5 gives 180 and 1 gives 288.
            progressSweepAngle = (fromNum * sweepAngle / maxNum) + (progressNum - fromNum) * (interpolatedTime * sweepAngle) / maxNum;

            Log.d("anim", "progressSweepAngle = " + progressSweepAngle);
            Log.d("anim", "progressNum = " + progressNum);
            Log.d("anim", "maxNum = " + maxNum);
            Log.d("anim", "sweepAngle = " + sweepAngle);

            if (animationListener != null) {
                if (textView != null) {
                    // Shows the target progressNum as a whole percentage rather than the animated
                    // value, so 80 of 100 reads 80%.
                    textView.setText(((int) (progressNum / maxNum * 100)) + "%");
                }

                Objects.requireNonNull(animationListener);
            }

            postInvalidate();
        }
    }
}

/*
 * Text and ring both come from the progress and max fields: setProgress stores them and rebuilds
 * the label, while onDraw reads them to size the arc. One Paint is reused, its color switched
 * between the background ring and the progress arc.
 */
package com.talvobex.speaking.biz.cview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.talvobex.speaking.R;

/**
 * <p/>
 * 圆环形式的进度条：底色画完整圆环，已完成部分从顶部顺时针画弧；
 * 中心展示 "进度/总数" 文字。
 * <p/>
 */

public class CircleProgressBar extends AppCompatTextView {

    public final Paint paint;
    public int progress = 0;
    public int max = 0;
    public final int numberTextSize;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        final Resources resources = context.getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);//圆角
        paint.setStrokeWidth(resources.getDimension(R.dimen.cview_dimen_4));
        paint.setStyle(Paint.Style.STROKE);//空心模式

        setTextColor(0xffffffff);
        // This base size applies to the slash and the max; the progress number is enlarged by a
        // span in setProgress.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.cview_text_size_15));

        setTypeface(Typeface.DEFAULT_BOLD);
        numberTextSize = resources.getDimensionPixelSize(R.dimen.cview_text_size_20);

        setGravity(Gravity.CENTER);
        // Starts with the label "0/100" and no arc.
        setProgress(0, 100);
    }

    public final void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;

        final String pText = String.valueOf(progress);
        final String mText = String.valueOf(max);
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        final SpannableString percent = new SpannableString(pText);
        // The span size is in raw pixels because dip is false, matching the pixel size read from
        // resources.
        percent.setSpan(new AbsoluteSizeSpan(numberTextSize, false), 0, percent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(percent);

        final SpannableString splash = new SpannableString("/");
        final SpannableString sum = new SpannableString(mText);
        spannableStringBuilder.append(splash);
        spannableStringBuilder.append(sum);

        setText(spannableStringBuilder);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int w = getWidth();
        final int h = getHeight();

        // Insetting by half the stroke plus 2 px keeps the stroke inside the view, e.g. a 200x160
        // view with an 8 px stroke gives offset 6 and radius 74.
        final int offset = (int) (paint.getStrokeWidth() / 2 + 2);
        final int radius = Math.min(w, h) / 2 - offset;

        final int cX = w / 2;
        final int cY = h / 2;

        paint.setColor(0xFF464648);//背景底色的画笔1
        canvas.drawCircle(cX, cY, radius, paint);//完全未完成的画笔2

        paint.setColor(0xFFFFD560);//完成动画部分的画笔3
        // The arc starts at -90 degrees, the top, and its sweep uses integer division, e.g.
        // progress 30 of max 100 sweeps 108 degrees clockwise.
        if (progress != 0 && max != 0)//避免除以0
            canvas.drawArc(cX - radius, cY - radius, cX + radius, cY + radius, -90, progress * 360 / max, false, paint);
    }
}

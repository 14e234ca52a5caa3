/*
 * Round play/pause button drawn over the base ImageView: a translucent filled circle with a
 * border, an icon chosen by playing, and a clockwise progress arc from the top. setProgress stores
 * the values and invalidates so onDraw repaints. Sizes come from the width alone, so the shapes
 * fit a square view.
 */
package com.talvobex.speaking.biz.home.extensive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.talvobex.speaking.R;
import com.solvilix.ui.cview.iv.ImageView;

public class PlaybackView extends ImageView {
    public Paint paint = null;
    public RectF arcBounds = new RectF();
    public int strokeColor;
    public int progressColor;
    public int fillColor;
    public Bitmap playIcon;
    public Bitmap pauseIcon;
    public boolean playing = false;
    public int progress;
    public int max;

    public PlaybackView(Context context) {
        this(context, null);
    }

    public PlaybackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The one stroke width serves both the border and the progress arc.
        paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.divider_size));
        strokeColor = 0xffd0cbb5;
        progressColor = 0xffffd600;
        fillColor = 0x66000000;
        playIcon = BitmapFactory.decodeResource(getResources(), 2131231329);
        pauseIcon = BitmapFactory.decodeResource(getResources(), 2131231328);
    }

    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int centerX = width / 2;
        int centerY = height / 2;

        // Draw background and border
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX, centerY, width / 2f, paint);

        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(centerX, centerY, width / 2f, paint);

        // Draw center icon
        Bitmap icon = playing ? pauseIcon : playIcon;
        canvas.drawBitmap(icon, centerX - icon.getWidth() / 2, centerY - icon.getHeight() / 2, paint);

        // Draw playback progress
        if (progress > 0 && max > 0) {
            // Style is still STROKE from the border step, so the arc is an outline rather than a
            // filled segment.
            paint.setColor(progressColor);
            arcBounds.set(0f, 0f, width, width);
            // Multiplying by 1f first avoids integer division: progress 30 of max 120 gives 0.25 ×
            // 360 = 90 degrees, drawn clockwise from 270, the top.
            float sweepAngle = progress * 1f / max * 360;
            canvas.drawArc(arcBounds, 270f, sweepAngle, false, paint);
        }
    }
}

/*
 * Draws a rectangle 5 pixels high whose width is the progress percentage of the view width, in one
 * fixed color. setProgress stores the value and invalidates, which makes it the setter that
 * ObjectAnimator drives for the "progress" property.
 */
package com.solvilix.lib.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WebViewProgressBar extends View {

    /**
     * Starts at 1, so a bar shown before any update draws 1% of its width.
     */
    public int progress = 1;
    public Paint paint;

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(context.getResources().getColor(R.color.color_209e85));
    }

    public int getProgress(){
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Integer math with the multiply done first: width 1080 at progress 45 gives 1080*45/100 =
        // 486 pixels, where dividing first would truncate 45/100 to 0.
        canvas.drawRect(0, 0, getWidth() * progress / 100, 5,paint);
    }

    public void setProgress(int progress){
        this.progress = progress;
        invalidate();
    }

}

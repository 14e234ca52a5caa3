/*
 * Draws a progress bar made of three parts: a rounded background track across the full width, a
 * rounded fill sized progress/max of that width, and, if enabled, a "progress/max" label drawn
 * inside on the right. Each setter stores its value and calls invalidate so that onDraw repaints.
 * setMax rejects zero and negative values, and setProgress rejects negative ones.
 */
package com.talvobex.speaking.biz.moses.cview;

import app.util.CoreHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.talvobex.speaking.R;

public class MosesProgressBar extends View {

  public final Paint paint;

  public int progress = 0;
  /**
   * setMax keeps this above zero, because onDraw divides by it.
   */
  public int max = 10;

  public int backgroundProgressColor = 0x14FFFFFF;

  public int progressColor = 0xFFFFD560;

  public boolean renderTextProgressEnabled = true;

  public MosesProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);

    paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
  }

  public int getMax() {
    return max;
  }

  public int getProgress() {
    return progress;
  }

  @Override
  public void onDraw(Canvas canvas) {
    int width = getWidth();
    int height = getHeight();

    // The product is taken in int before the float division. For example, progress 3, max 10 and
    // width 200 give a fill 60 px wide.
    int progressWidth = (int) ((float) (progress * width)/max);

    paint.setColor(backgroundProgressColor);
    canvas.drawRoundRect(0, 0, width, height, 20, 20, paint);

    paint.setColor(progressColor);
    canvas.drawRoundRect(0, 0, progressWidth, height, 20, 20, paint);

    if (!renderTextProgressEnabled) {
      return;
    }

    paint.setColor(0xFFFFFFFF);
    paint.setTextSize(CoreHelper.getDimensionPixelSize2(R.dimen.x13));
    String progressText = String.format("%d/%d", progress, max);
    // The text ends 30 px from the right edge. The baseline is set so the box from ascent to
    // descent sits centered in the view's height.
    canvas.drawText(progressText, width - paint.measureText(progressText) - 30,
        (height - (paint.descent() - paint.ascent())) / 2 - paint.ascent(), paint);
  }

  public void setBackgroundProgressColor(int color) {
    backgroundProgressColor = color;
    invalidate();
  }

  public void setMax(int max) {
    if (max <= 0) {
      throw new IllegalArgumentException("max must be positive");
    }
    this.max = max;
    invalidate();
  }

  public void setProgress(int progress) {
    if (progress < 0) {
      throw new IllegalArgumentException("progress must not be negative");
    }
    this.progress = progress;
    invalidate();
  }

  public void setProgressColor(int color) {
    progressColor = color;
    invalidate();
  }

  public void setRenderTextProgressEnable(boolean enable) {
    renderTextProgressEnabled = enable;
    invalidate();
  }
}

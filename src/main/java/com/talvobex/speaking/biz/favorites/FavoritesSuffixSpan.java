/*
 * Span that scales text to 80% of the paint's current size.
 */
package com.talvobex.speaking.biz.favorites;

import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;

public class FavoritesSuffixSpan extends AbsoluteSizeSpan {

  public FavoritesSuffixSpan() {
    super(1);
  }

  public void updateDrawState(TextPaint textPaint) {
    // Drawing reuses the measuring step so both see the same size; a 20 px paint becomes 16 px.
    updateMeasureState(textPaint);
  }

  public void updateMeasureState(TextPaint textPaint) {
    textPaint.setTextSize(textPaint.getTextSize() * 0.8F);
  }
}

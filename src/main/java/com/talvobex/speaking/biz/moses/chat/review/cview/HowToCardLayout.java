/*
 * A vertical LinearLayout that always measures to a fixed width. The width is worked out once,
 * when the view is built, as the screen width minus twice x50. onMeasure forces that width as
 * EXACTLY and passes the parent's height spec on unchanged.
 */
package com.talvobex.speaking.biz.moses.chat.review.cview;

import app.util.CoreHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talvobex.speaking.R;

public class HowToCardLayout extends LinearLayout {


  public final int cardWidth;

  public HowToCardLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // For example, a 1080 px screen with x50 at 50 px gives 980 px.
    cardWidth = context.getResources().getDisplayMetrics().widthPixels -
        CoreHelper.getDimensionPixelSize2(R.dimen.x50) * 2;

    setOrientation(LinearLayout.VERTICAL);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
        heightMeasureSpec);
  }
}

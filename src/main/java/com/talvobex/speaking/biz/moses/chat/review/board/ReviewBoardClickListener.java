/*
 * A single shared, stateless click handler. Each click posts a ReportClickEvent through CoreHelper
 * and then records the click with the Sensors Data auto-track helper.
 */
package com.talvobex.speaking.biz.moses.chat.review.board;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import event.ReportClickEvent;
import app.util.CoreHelper;

public final class ReviewBoardClickListener implements View.OnClickListener {

  public static final ReviewBoardClickListener INSTANCE = new ReviewBoardClickListener();

  @Override
  public final void onClick(View it) {
    CoreHelper.post(new ReportClickEvent());
    SensorsDataAutoTrackHelper.trackViewOnClick(it);
  }
}

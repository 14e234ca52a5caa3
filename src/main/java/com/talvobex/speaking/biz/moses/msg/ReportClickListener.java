/*
 * Stateless click listener that posts a new ReportClickEvent through CoreHelper and then records
 * the click with the analytics helper; views can share the single INSTANCE.
 */
package com.talvobex.speaking.biz.moses.msg;

import android.view.View;

import app.util.CoreHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public final class ReportClickListener implements View.OnClickListener {

    public static final ReportClickListener INSTANCE = new ReportClickListener();

    @Override
    public final void onClick(View view) {
        CoreHelper.post(new event.ReportClickEvent());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

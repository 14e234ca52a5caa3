/*
 * Handles a tap on an IndicateFrameLayout's failure view. It switches the layout to loading first,
 * then calls the layout's failure listener if one is set, and finally reports the click to Sensors
 * Data auto tracking.
 */
package ui.indicate;

import android.view.View;

import app.indicator.OnHandleFailureListener;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.ws.cview.IndicateFrameLayout;

/**
 * 失败渲染布局后可以点击重试，重新加载数据。
 */
public class IndicateClickListener implements View.OnClickListener {
  public final IndicateFrameLayout indicator;

  public IndicateClickListener(IndicateFrameLayout indicator) {
    this.indicator = indicator;
  }

  @Override @SensorsDataInstrumented
  public void onClick(View v) {
    indicator.showLoading();
    OnHandleFailureListener listener = indicator.handleFailureListener;
    if (listener != null) {
      listener.onHandleFailure();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}

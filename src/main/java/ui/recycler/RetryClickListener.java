/*
 * On a tap of the failure view, asks the LoadingRecyclerView's listener, if one is set, to retry
 * with the view's reloadCallback, then reports the click to Sensors Data auto tracking.
 */
package ui.recycler;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

/**
 * 加载失败时监听点击事件。
 */
public class RetryClickListener implements View.OnClickListener {
  public final LoadingRecyclerView view;

  public RetryClickListener(LoadingRecyclerView view) {
    this.view = view;
  }

  @Override @SensorsDataInstrumented
  public void onClick(View v) {
    if (view.listener != null) {
      view.listener.onRetry(view.reloadCallback);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}

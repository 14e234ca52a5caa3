/*
 * Click handler for the failure view. It asks the layout to retry, then notifies the layout's
 * failure listener if one is set, and last reports the click to the Sensors Data analytics helper.
 */
package app.indicator;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.ui.cview.indicator.IndicatorLayout;

public class RetryClickListener implements View.OnClickListener {

    public final IndicatorLayout layout;

    public RetryClickListener(IndicatorLayout layout) {
        this.layout = layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        layout.retry();
        if (layout.onHandleFailureListener != null) {
            layout.onHandleFailureListener.onHandleFailure();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Click handler that calls refresh on the wrapped BayWebView's inner web view and then reports the
 * click to Sensors Data auto-tracking.
 */
package web.bridge;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.lib.webview.BayWebView;

public class RefreshClickListener implements View.OnClickListener {
    public final BayWebView view;

    public RefreshClickListener(BayWebView bayWebView) {
        this.view = bayWebView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        view.webView.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

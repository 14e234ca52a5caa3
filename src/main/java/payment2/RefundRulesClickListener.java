/*
 * When clicked, opens the coins refund-rules page in the in-app web activity, then reports the
 * click to the Sensors Data tracker.
 */
package payment2;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.measurement.internal.t_2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import charge.ChargeCoordinator;

public class RefundRulesClickListener implements View.OnClickListener {

    public final ChargeActivity chargeActivity;

    public RefundRulesClickListener(ChargeActivity chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // presenter must be a ChargeCoordinator whose view is a ChargeActivity, or a cast
        // throws.
        Activity activity = (ChargeActivity) ((ChargeCoordinator) chargeActivity.presenter).view;
        Intent webIntent = new Intent(activity, SolvilixWebPageActivity.class);
        webIntent.putExtra("handler", DefaultWebViewListener.class.getCanonicalName());
        String url = "https://web.learnapp.example/web/coins/refund-rules";
        // The url is a non-empty constant, so this branch always runs.
        if (!TextUtils.isEmpty(url)) {
            webIntent.putExtra("url", url);
        }
        // These checks re-read the extras just written and throw IllegalArgumentException if
        // either is empty. With the values set above, neither check throws.
        String result = webIntent.getStringExtra("url");
        if (TextUtils.isEmpty(result)) {
            throw new IllegalArgumentException("must specify url");
        }
        String handler = webIntent.getStringExtra("handler");
        if (TextUtils.isEmpty(handler)) {
            throw new IllegalArgumentException("must specify handler");
        }
        // Night mode is added only when not already present, taking the value of t_2.j().
        if (!webIntent.hasExtra("is_night_mode")) {
            webIntent.putExtra("is_night_mode", t_2.j());
        }
        // The activity is taken from the presenter's view rather than from chargeActivity
        // directly.
        activity.startActivity(webIntent);
        // Tracking runs after startActivity, so an exception thrown above skips it.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}

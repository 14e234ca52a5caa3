package com.solvilix.payment.google

import android.app.Activity
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Screen for trying Play Billing by hand; ToastLogRunnable shows its messages over it.
 */
class GooglePaymentTestActivity : Activity() {

    companion object {
        /**
         * The toolbar click of this screen, shared with the other screens' ViewActionListener:
         * like theirs, it goes back and the click is tracked after.
         */
        @JvmStatic
        fun handleClick(activity: GooglePaymentTestActivity, v: View?) {
            activity.onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}

/*
 * Serves as the base for the Alipay and WeChat payment activities: it holds the paymentUuid their
 * events carry and provides the failure dialog whose dismissal ends the activity.
 */
package com.solvilix.biz.payment.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;

public class PaymentActivity extends BizActivity {
    /**
     * Set by subclasses in onCreate, from the payment_uuid extra or from a random UUID when that
     * extra is empty.
     */
    public String paymentUuid;

    /**
     * Both the OK button and the back key finish the activity, so showing this dialog ends the
     * payment screen once the user responds.
     */
    public void showAlertDialog(String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示").setMessage(text)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        // The click is reported to the SensorsData tracker after finish has been
                        // requested.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent e) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            finish();
                        }
                        // Returning false leaves the back key event unconsumed, so the dialog's
                        // normal handling still runs after finish.
                        return false;
                    }
                })
                .create()
                .show();
    }
}

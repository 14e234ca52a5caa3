/*
 * Stand-in for the Alipay SDK's PayTask (billing is not rebuilt here): every payment ends unpaid,
 * as if the user closed the checkout (result status 6001).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={user cancelled};result={}";
    }
}

/*
 * Immutable carrier for a successful purchase: the payment uuid and a redirect target. Unlike the
 * other purchase events, it carries no channel type.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;

@Keep
public class InternalPurchaseSuccessEvent {
    private String mPaymentUuid;
    private String mRedirectTo;

    public InternalPurchaseSuccessEvent(String paymentUuid, String redirectTo) {
        mPaymentUuid = paymentUuid;
        mRedirectTo = redirectTo;
    }

    public String getPaymentUuid() {
        return mPaymentUuid;
    }

    public String getRedirectTo() {
        return mRedirectTo;
    }
}

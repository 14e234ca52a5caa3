package com.solvilix.biz.payment.sdk.event;

import androidx.annotation.Keep;

/**
 * Posted for callers outside the payment screens when a payment succeeds, next to
 * InternalPurchaseSuccessEvent with the same uuid and redirect target.
 */
@Keep
public class PurchaseSuccessEvent {
    private final String mPaymentUuid;
    private final String mRedirectTo;

    public PurchaseSuccessEvent(String paymentUuid, String redirectTo) {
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

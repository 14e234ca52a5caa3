package com.google.android.gms.internal.measurement;

/**
 * Bus event of a finished payment: the payment's uuid and where the page goes next. Posted next to
 * InternalPurchaseSuccessEvent.
 */
public final class d0_2 {

    private final String paymentUuid;
    private final String redirectTo;

    public d0_2(String paymentUuid, String redirectTo) {
        this.paymentUuid = paymentUuid;
        this.redirectTo = redirectTo;
    }

    public String getPaymentUuid() {
        return paymentUuid;
    }

    public String getRedirectTo() {
        return redirectTo;
    }
}

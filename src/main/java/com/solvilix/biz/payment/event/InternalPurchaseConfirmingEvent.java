/*
 * Immutable carrier for a payment uuid and a channel type while a purchase is being confirmed. Its
 * type constants have the same values as the other purchase events.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;

@Keep
public class InternalPurchaseConfirmingEvent {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private String mPaymentUuid;
    private int mType;

    /**
     * Stores both values as given, with no checks.
     */
    public InternalPurchaseConfirmingEvent(String paymentUuid, int type) {
        mPaymentUuid = paymentUuid;
        mType = type;
    }

    public String getPaymentUuid() {
        return mPaymentUuid;
    }

    public int getType() {
        return mType;
    }
}

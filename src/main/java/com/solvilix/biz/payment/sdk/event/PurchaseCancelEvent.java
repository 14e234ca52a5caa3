package com.solvilix.biz.payment.sdk.event;

import androidx.annotation.Keep;

/**
 * Posted for callers outside the payment screens when the user cancels; type is 1 for WeChat and 2
 * for Alipay, as in the internal events.
 */
@Keep
public class PurchaseCancelEvent {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private final String mPaymentUuid;
    private final int mType;

    public PurchaseCancelEvent(String paymentUuid, int type) {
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

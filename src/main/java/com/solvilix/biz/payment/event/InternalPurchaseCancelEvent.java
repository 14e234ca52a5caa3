/*
 * Immutable carrier for a payment uuid and a channel type, TYPE_WECHAT or TYPE_ALIPAY. Both are
 * set once in the constructor, and only getters read them afterwards.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;

@Keep
public class InternalPurchaseCancelEvent {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private String mPaymentUuid;
    private int mType;

    /**
     * Any int is accepted as the type; it is not checked against the two constants.
     */
    public InternalPurchaseCancelEvent(String paymentUuid, int type) {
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

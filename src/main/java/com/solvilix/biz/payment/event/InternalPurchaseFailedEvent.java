/*
 * Immutable carrier for a failed purchase: a payment uuid, a channel type (TYPE_WECHAT or
 * TYPE_ALIPAY), and the error code and message. All four are fixed in the constructor and exposed
 * only through getters.
 */
package com.solvilix.biz.payment.event;

import androidx.annotation.Keep;

@Keep
public class InternalPurchaseFailedEvent {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private String mPaymentUuid;
    private int mType;

    private int mErrorCode;
    private String mErrorMessage;

    /**
     * Values are stored as given; a null message stays null.
     */
    public InternalPurchaseFailedEvent(String paymentUuid, int type, int errorCode, String errorMessage) {
        mPaymentUuid = paymentUuid;
        mType = type;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getPaymentUuid() {
        return mPaymentUuid;
    }

    public int getType() {
        return mType;
    }
}

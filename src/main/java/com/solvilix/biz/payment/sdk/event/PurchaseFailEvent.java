package com.solvilix.biz.payment.sdk.event;

import androidx.annotation.Keep;

/**
 * Posted for callers outside the payment screens when a payment fails, with the channel's error
 * code and message; type is 1 for WeChat and 2 for Alipay.
 */
@Keep
public class PurchaseFailEvent {
    public static final int TYPE_WECHAT = 1;
    public static final int TYPE_ALIPAY = 2;

    private final String mPaymentUuid;
    private final int mType;
    private final int mErrorCode;
    private final String mErrorMessage;

    public PurchaseFailEvent(String paymentUuid, int type, int errorCode, String errorMessage) {
        mPaymentUuid = paymentUuid;
        mType = type;
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public String getPaymentUuid() {
        return mPaymentUuid;
    }

    public int getType() {
        return mType;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}

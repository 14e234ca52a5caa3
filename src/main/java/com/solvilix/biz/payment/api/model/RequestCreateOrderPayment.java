/*
 * Request holder that pairs a channel string, meant to be one of the two constants, with a Body
 * whose subclass carries that channel's single extra field.
 */
package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

@Keep
public class RequestCreateOrderPayment {
    public static final String CHANNEL_ALIPAY = "ALIPAY_MOBILE";
    public static final String CHANNEL_WECHAT = "WECHAT_MOBILE";

    public String channel;
    /**
     * Declared as the base type so either subclass can be assigned.
     */
    public Body body;

    @Keep
    public static class Body {
    }

    @Keep
    public static class WechatPayBody extends Body {
        public String appName;
    }

    @Keep
    public static class AliPayBody extends Body {
        public int hbFqNum;
    }
}

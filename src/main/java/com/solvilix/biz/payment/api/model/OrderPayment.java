package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;

/**
 * The payment the server created for an order. Like the request, body depends on channel: the
 * fields of an AlipayOrder for ALIPAY_MOBILE, those of a WechatOrder for WECHAT_MOBILE.
 */
@Keep
public class OrderPayment {
    public String channel;
    public JsonObject body;
}

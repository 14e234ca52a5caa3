/*
 * Serializable mutable holder for an order info string and a redirect target, with plain getters
 * and setters that assign the references directly.
 */
package com.solvilix.biz.payment.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AlipayOrder implements Serializable {

    private String orderInfo;
    private String redirectTo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setRedirectTo(String redirectTo) {
        this.redirectTo = redirectTo;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null orderInfo prints as orderInfo='null'.
        return "AlipayOrder{" +
                "orderInfo='" + orderInfo + '\'' +
                ", redirectTo='" + redirectTo + '\'' +
                '}';
    }
}

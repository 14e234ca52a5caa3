package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

/**
 * Asks for an order of one coin package.
 */
@Keep
public class RequestCreateCoinsOrder {
    public String coinsItemId;

    public RequestCreateCoinsOrder(String coinsItemId) {
        this.coinsItemId = coinsItemId;
    }
}

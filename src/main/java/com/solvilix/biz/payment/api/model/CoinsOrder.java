package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

/**
 * An order for coins; its id is what the payment screens pay (order_id of the V3 flow).
 */
@Keep
public class CoinsOrder {
    public String id;
}

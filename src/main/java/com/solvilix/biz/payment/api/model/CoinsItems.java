package com.solvilix.biz.payment.api.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The coin packages on sale, each a number of coins for a price in fen.
 */
@Keep
public class CoinsItems {

    public List<CoinsItem> objects;

    @Keep
    public static class CoinsItem {
        public String id;
        public int coinsValue;
        /** In fen: 600 is 6 yuan. */
        public int price;

        /**
         * 600 fen gives 6.0 and 99 gives 0.99.
         */
        public double priceToYuan() {
            return price / 100.0;
        }
    }
}

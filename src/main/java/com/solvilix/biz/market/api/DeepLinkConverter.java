/*
 * Rx Func1 that turns a MiApi.MiDeepLink into its deeplink string; the constructor stores nothing,
 * and any other input type fails the cast.
 */
package com.solvilix.biz.market.api;

import app.mimarket.MiMarketService;
import rx.functions.Func1;

public class DeepLinkConverter implements Func1 {

    public DeepLinkConverter(MiMarketService helper) {
    }

    @Override
    public Object call(Object miDeepLink) {
        return ((MiApi.MiDeepLink) miDeepLink).deeplink;
    }
}

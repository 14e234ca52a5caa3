/*
 * A single shared listener for purchase-query responses from the billing client, which passes each
 * result and purchase list unchanged to
 * GooglePaymentHelper$verifyUnacknowledgedPurchases$1.onPurchasesResult.
 */
package com.solvilix.payment.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

public final class PurchaseUpdateHandler implements PurchasesResponseListener {

    public static final PurchaseUpdateHandler INSTANCE = new PurchaseUpdateHandler();

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        GooglePaymentHelper$verifyUnacknowledgedPurchases$1.onPurchasesResult(result, purchases);
    }
}

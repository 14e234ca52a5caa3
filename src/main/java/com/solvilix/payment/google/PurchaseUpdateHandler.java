package com.solvilix.payment.google;

import com.android.billingclient.api.e_2;
import com.android.billingclient.api.i_2;

import java.util.List;

/**
 * Stateless shared instance. Every call is forwarded with its arguments unchanged.
 */
public final class PurchaseUpdateHandler implements i_2 {

    public static final PurchaseUpdateHandler INSTANCE = new PurchaseUpdateHandler();

    /**
     * Forwards straight to onPurchasesResult with the same result and list.
     */
    @Override
    public final void a(e_2 result, List purchases) {
        GooglePaymentHelper$verifyUnacknowledgedPurchases$1.onPurchasesResult(result, purchases);
    }
}

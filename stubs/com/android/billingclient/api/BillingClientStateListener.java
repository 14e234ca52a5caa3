// Stand-in for com.android.billingclient.api.BillingClientStateListener (Google Play Billing Library, not served on Maven
// Central). Billing answers unpaid: nothing is owned and every purchase flow ends cancelled, unless
// a test itself calls BillingClient.setTestPurchase / addTestProduct.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

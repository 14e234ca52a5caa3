// Stand-in for com.android.billingclient.api.ProductDetailsResponseListener (Google Play Billing Library, not served on Maven
// Central). Billing answers unpaid: nothing is owned and every purchase flow ends cancelled, unless
// a test itself calls BillingClient.setTestPurchase / addTestProduct.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}

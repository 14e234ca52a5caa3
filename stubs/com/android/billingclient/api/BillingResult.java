// Stand-in for com.android.billingclient.api.BillingResult (Google Play Billing Library, not served on Maven
// Central). Billing answers unpaid: nothing is owned and every purchase flow ends cancelled, unless
// a test itself calls BillingClient.setTestPurchase / addTestProduct.
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    @Override
    public String toString() {
        return "Response Code: " + responseCode + ", Debug Message: " + debugMessage;
    }
}

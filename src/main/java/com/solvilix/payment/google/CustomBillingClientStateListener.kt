package com.solvilix.payment.google

import billingsupport.BillingSupport
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * Receives the outcome of BillingClient.startConnection. When connected, the waiting action runs;
 * otherwise failCb gets the billing code and message. At app start nothing waits, so both are
 * left out and the outcome is only logged.
 */
class CustomBillingClientStateListener @JvmOverloads constructor(
    val billingClient: BillingClient,
    val action: (() -> Unit)? = null,
    val failCb: ((Int, String) -> Unit)? = null
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            BillingSupport.log("connected to Google Play")
            action?.invoke()
        } else {
            BillingSupport.log("connect to Google Play failed, code: ${billingResult.responseCode}, msg: ${billingResult.debugMessage}")
            failCb?.invoke(billingResult.responseCode, billingResult.debugMessage)
        }
    }

    /**
     * The next runWhenConnected call sees the client not connected and connects again.
     */
    override fun onBillingServiceDisconnected() {
        BillingSupport.log("disconnected from Google Play, state: ${billingClient.connectionState}")
        failCb?.invoke(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service disconnected.")
    }
}

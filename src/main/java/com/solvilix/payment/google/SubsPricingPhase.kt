/*
 * Holds one pricing phase of a subscription offer, copying its billing fields and adding a
 * two-decimal price string.
 */
package com.solvilix.payment.google

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails

@Keep
data class SubsPricingPhase(
    val price: String,
    val formattedPrice: String,
    val currencyCode: String,
    val billingPeriod: String,
    val billingCycleCount: Int,
    val recurrenceMode: Int
) {
    /**
     * A free-trial phase with 0 micros yields "0.00", and 4990000 micros yields "4.99"; the
     * period, cycle count and recurrence mode are copied unchanged.
     */
    constructor(
        phase: ProductDetails.PricingPhase
    ) : this(
        "%.2f".format(phase.priceAmountMicros / 1000000.0),
        phase.formattedPrice,
        phase.priceCurrencyCode,
        phase.billingPeriod,
        phase.billingCycleCount,
        phase.recurrenceMode
    )
}

/*
 * Holds a one-time product's price as a two-decimal number string, the store's formatted price and
 * the currency code.
 */
package com.solvilix.payment.google

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails

@Keep
data class IAPDetail(
    val price: String,
    val formattedPrice: String,
    val currencyCode: String
) {
    /**
     * Converts micros to units, so 1990000 micros gives 1.99, formatted as "1.99"; String.format
     * uses the default locale, so the separator may be a comma.
     */
    constructor(detail: ProductDetails.OneTimePurchaseOfferDetails) : this(
        "%.2f".format(detail.priceAmountMicros / 1000000.0),
        detail.formattedPrice,
        detail.priceCurrencyCode
    )
}

/*
 * Mutable holder for a purchase token, product id and optional trial period.
 */
package com.solvilix.payment.google.api

import androidx.annotation.Keep

@Keep
class Receipt(
    var purchaseToken: String,
    var productId: String,
    var trialPeriod: String?
)

/*
 * Pairs a product id with its one-time price details or its subscription offers.
 */
package com.solvilix.payment.google

import androidx.annotation.Keep

@Keep
data class QueryResult(
    val productId: String,
    val iap: IAPDetail?,
    val subs: List<SubsDetail>?
)

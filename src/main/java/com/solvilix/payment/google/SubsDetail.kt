/*
 * Describes one subscription offer: its token, its offer tags and its ordered pricing phases.
 */
package com.solvilix.payment.google

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails
import java.net.URLEncoder

@Keep
data class SubsDetail(
    val token: String,
    val tags: List<String>,
    val phases: List<SubsPricingPhase>
) {
    /**
     * The token is stored URL-encoded as UTF-8, not raw, so a '+' in the offer token becomes
     * "%2B".
     */
    constructor(detail: ProductDetails.SubscriptionOfferDetails) : this(
        URLEncoder.encode(detail.offerToken, "UTF-8"),
        detail.offerTags,
        detail.pricingPhases.pricingPhaseList.map { SubsPricingPhase(it) }
    )
}

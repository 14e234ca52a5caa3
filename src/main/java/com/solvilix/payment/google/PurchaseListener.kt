/*
 * Callback contract for delivering purchases, reporting errors with a code and message, and
 * signalling completion.
 */
package com.solvilix.payment.google

import com.android.billingclient.api.Purchase

interface PurchaseListener {

    fun onPurchases(list: MutableList<Purchase>)

    fun onError(errCode: Int, msg: String)

    fun onDone()
}

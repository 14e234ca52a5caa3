/*
 * Wraps a Google Play BillingClient to look up products, launch purchases and send purchase tokens
 * to a receipt server. Each public call goes through runWhenConnected, which runs the work at once
 * if the client is connected and otherwise hands it to a connection listener together with the
 * failure callback. Purchase results arrive in purchasesUpdatedListener, which passes successful
 * purchases through verifyPurchase and then notifies purchaseListeners. startPurchaseProduct
 * stores a free-trial period in preferences and verifyPurchase later reads it into the Receipt, so
 * the launch comes before the verification it belongs to. appContext, receiptService and
 * billingClient must be assigned before any method is used.
 */
package com.solvilix.payment.google

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.solvilix.payment.google.api.Receipt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import app.util4.PreferenceUtils
import app.payment.receipt.ReceiptService
import app.util.CoreHelper

object GooglePaymentHelper {

    private const val TAG = "GooglePaymentHelper"

    /**
     * Preference key prefixed with TAG. startPurchaseProduct writes it and verifyPurchase reads
     * it, so it only ever holds the value from the most recent launch.
     */
    private val KEY_LAST_FREE_TRIAL_PERIOD = "$TAG.KEY_LAST_FREE_TRIAL_PERIOD"

    /**
     * Reading any of these three lateinit fields before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appContext: Context
    lateinit var receiptService: ReceiptService
    lateinit var billingClient: BillingClient
    var initialized = false
    /**
     * Iterated from the billing update listener and, after verification, from an IO coroutine. The
     * set has no locking of its own.
     */
    val purchaseListeners = hashSetOf<PurchaseListener>()

    /**
     * Success requires response code 0 and a non-null purchase list. A success code with a null
     * list falls through to the error branch.
     */
    val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == 0 && purchases != null) {
            CoreHelper.logPaymentMessage("purchase success")
            // Each purchase is verified separately, and each finished verification calls
            // onPurchases with the whole list. With two purchases, every listener gets the full
            // list twice.
            purchases.forEach { p ->
                CoreHelper.logPaymentMessage(p.originalJson)
                // The callback runs on an IO thread when a server call is made. When verification
                // is skipped, it runs synchronously on the current thread.
                verifyPurchase(p) {
                    for (listener in purchaseListeners) {
                        listener.onPurchases(purchases)
                    }
                }
            }

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            CoreHelper.logPaymentMessage("user cancel billing")
            // A cancellation is reported as onDone, not as onError.
            for (listener in purchaseListeners) {
                listener.onDone()
            }

        } else {
            CoreHelper.logPaymentMessage("purchase error, code: ${billingResult.responseCode}, msg: ${billingResult.debugMessage}")
            for (listener in purchaseListeners) {
                listener.onError(billingResult.responseCode, billingResult.debugMessage)
            }
        }
    }

    fun runWhenConnected(action: () -> Unit, failCb: (Int, String) -> Unit) {
        // When already connected, the action runs synchronously on the caller's thread. Otherwise
        // the action and failCb are handed to CustomBillingClientStateListener, which decides when
        // either runs.
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
            action.invoke()
        } else {
            billingClient.startConnection(
                CustomBillingClientStateListener(billingClient, action, failCb)
            )
        }
    }

    /**
     * 查询Products
     * */
    fun queryProduct(
        productId: String,
        isInAppProduct: Boolean,
        successCb: (ProductDetails) -> Unit,
        failCb: (Int, String) -> Unit
    ) {
        val productList = listOf(productId)
        // Only the first returned detail is passed on. A successful query that returns an empty
        // list becomes failCb(-1, "product not found").
        val queryProductsHandler: (List<ProductDetails>) -> Unit = { productDetailsList ->
            if (productDetailsList.isEmpty()) {
                failCb(-1, "product not found")
            } else {
                successCb(productDetailsList[0])
            }
        }
        runWhenConnected({
            CoreHelper.logPaymentMessage("start query products: $productList")
            val newBuilder = QueryProductDetailsParams.newBuilder()
            // "inapp" and "subs" are the billing library's product type strings. Every product in
            // one query shares this type.
            val productType: String = if (isInAppProduct) "inapp" else "subs"
            val products = productList.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            }
            newBuilder.setProductList(products)
            val params = newBuilder.build()
            billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                CoreHelper.logPaymentMessage("query products done: $productList")
                if (billingResult.responseCode == 0) {
                    CoreHelper.logPaymentMessage("details:\n" + productDetailsList.joinToString("\n"))
                    queryProductsHandler(productDetailsList)
                } else {
                    CoreHelper.logPaymentMessage("query products failed. code: ${billingResult.responseCode}, msg: ${billingResult.debugMessage}")
                    failCb(billingResult.responseCode, billingResult.debugMessage)
                }
            }
        }, failCb)
    }

    /**
     * Queries several products of one type at once; successCb gets every detail found (possibly
     * fewer than asked for), failCb the billing code and message.
     */
    fun queryProducts(
        productIds: List<String>,
        isInAppProduct: Boolean,
        successCb: (List<ProductDetails>) -> Unit,
        failCb: (Int, String) -> Unit
    ) {
        runWhenConnected({
            CoreHelper.logPaymentMessage("start query products: $productIds")
            val productType: String = if (isInAppProduct) "inapp" else "subs"
            val products = productIds.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
            billingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
                CoreHelper.logPaymentMessage("query products done: $productIds")
                if (billingResult.responseCode == 0) {
                    // The list is passed through unchecked, so an empty or partial result reaches
                    // successCb rather than failCb.
                    successCb(productDetailsList)
                } else {
                    CoreHelper.logPaymentMessage("query products failed. code: ${billingResult.responseCode}, msg: ${billingResult.debugMessage}")
                    failCb(billingResult.responseCode, billingResult.debugMessage)
                }
            }
        }, failCb)
    }

    /**
     * 优先返回首个价格阶段免费的优惠 token，否则返回第一个优惠 token
     * */
    fun getOfferToken(productDetails: ProductDetails): String? {
        val offers = productDetails.subscriptionOfferDetails
        if (offers.isNullOrEmpty()) {
            return null
        }
        for (offer in offers) {
            // Only the first pricing phase of each offer is checked, which assumes every offer has
            // at least one phase. Example: with offer A whose first phase costs 4990000 micros and
            // offer B whose first phase costs 0, B's token is returned. If neither first phase
            // were 0, A's token would be returned.
            if (offer.pricingPhases.pricingPhaseList[0].priceAmountMicros == 0L) {
                return offer.offerToken
            }
        }
        return offers[0].offerToken
    }

    /**
     * 查找（指定优惠中）免费价格阶段的计费周期
     * */
    private fun getFreeTrialPeriod(productDetails: ProductDetails, offerToken: String?): String? {
        val offers = productDetails.subscriptionOfferDetails
        if (!offers.isNullOrEmpty()) {
            for (offer in offers) {
                // A null offerToken disables this filter, so the first zero-price phase of any
                // offer wins. Unlike getOfferToken, every phase is checked, not just the first.
                if (offerToken != null && offer.offerToken != offerToken) {
                    continue
                }
                for (phase in offer.pricingPhases.pricingPhaseList) {
                    if (phase.priceAmountMicros == 0L) {
                        // billingPeriod is an ISO 8601 duration such as "P7D".
                        return phase.billingPeriod
                    }
                }
            }
        }
        return null
    }

    /**
     * App内购
     * */
    fun startPurchaseProduct(
        product: ProductDetails,
        offerToken: String?,
        activity: Activity,
        startSuccessCb: () -> Unit,
        failCb: (Int, String) -> Unit
    ) {
        runWhenConnected({
            CoreHelper.logPaymentMessage("start purchase product: ${product.productId}")
            val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
            if (offerToken != null) {
                paramsBuilder.setOfferToken(offerToken)
            }
            // The period is stored before the flow launches and overwrites any earlier value. Null
            // is stored when no free phase is found.
            val last = getFreeTrialPeriod(product, offerToken)
            PreferenceUtils.putString(appContext, KEY_LAST_FREE_TRIAL_PERIOD, last)
            CoreHelper.logPaymentMessage("free trial period: $last")

            val productDetailsParamsList = listOf(paramsBuilder.build())
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            val result = billingClient.launchBillingFlow(activity, billingFlowParams)
            // Code 0 here only means the billing flow was launched, not that the purchase
            // completed.
            if (result.responseCode == 0) {
                CoreHelper.logPaymentMessage("start purchase in-app product done")
                startSuccessCb()
            } else {
                CoreHelper.logPaymentMessage("start purchase in-app product failed, code : ${result.responseCode}, msg: ${result.debugMessage}")
                failCb(result.responseCode, result.debugMessage)
            }
        }, failCb)
    }

    fun verifyPurchase(purchase: Purchase, callback: (() -> Unit)?) {
        // Only purchases that are PURCHASED and not yet acknowledged go to the server. Pending or
        // already acknowledged ones skip straight to the callback on the caller's thread.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED
            || purchase.isAcknowledged
        ) {
            CoreHelper.logPaymentMessage("skip verify...")
            callback?.invoke()

        } else {
            // The GlobalScope coroutine is not tied to any lifecycle and runs on the IO
            // dispatcher.
            GlobalScope.launch(Dispatchers.IO) {
                CoreHelper.logPaymentMessage("start verify ${purchase.purchaseToken}")
                try {
                    // Only the purchase's first product id is sent. The trial period is the single
                    // value last stored by startPurchaseProduct, whatever product that launch was
                    // for.
                    receiptService.api.verifyReceipt(
                        Receipt(
                            purchase.purchaseToken,
                            purchase.products[0],
                            PreferenceUtils.getString(appContext, KEY_LAST_FREE_TRIAL_PERIOD, null)
                        )
                    )
                    CoreHelper.logPaymentMessage("verify done ${purchase.purchaseToken}")

                } catch (e: Throwable) {
                    e.printStackTrace()
                    // A failure is logged and swallowed, with no retry and no report to listeners.
                    Logger.logger.e(TAG, e.toString())
                }
                // This runs after success and failure alike, so the caller's callback fires even
                // when the server call threw.
                callback?.invoke()
            }
        }
    }

    /**
     * Re-sends purchases of one type that are purchased but unacknowledged. Each goes through
     * verifyPurchase with a null callback, so purchaseListeners are never notified from this path.
     */
    fun verifyUnacknowledgedPurchases(isInAppProduct: Boolean) {
        runWhenConnected({
            CoreHelper.logPaymentMessage("start verify unacknowledged purchases")
            val productType = if (isInAppProduct) "inapp" else "subs"
            billingClient.queryPurchasesAsync(productType) { billingResult, purchases ->
                if (billingResult.responseCode == 0) {
                    for (purchase in purchases) {
                        CoreHelper.logPaymentMessage(purchase.originalJson)
                        verifyPurchase(purchase, null)
                    }
                } else {
                    // Query and connection failures are only logged; no callback reaches the
                    // caller.
                    CoreHelper.logPaymentMessage(" verify unacknowledged purchases failed, code : ${billingResult.responseCode}, msg: ${billingResult.debugMessage}")
                }
            }
        }, { code, msg ->
            CoreHelper.logPaymentMessage(" verify unacknowledged purchases failed, code : $code, msg: $msg")
        })
    }
}

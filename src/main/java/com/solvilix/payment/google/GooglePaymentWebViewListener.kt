/*
 * Connects a web page to Google Play Billing. The page navigates to custom-scheme URLs, handleUrl
 * reads the product id and type from them, and GooglePaymentHelper is asked to query products or
 * start a purchase. Purchase outcomes come back through the PurchaseListener callbacks, which
 * attachWebView registers with the helper and onDestroy removes, and they are passed to the page
 * by evaluating JavaScript on the bridge. The shared purchasePending flag is set by handleUrl
 * before a purchase and cleared by whichever callback reports first, so the page gets one outcome
 * per purchase.
 */
package com.solvilix.payment.google

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.webkit.ValueCallback
import com.android.billingclient.api.Purchase
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.lib.runtime.ui.Renderable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.Logger
import webbridge.WebViewBridge
import webhost.WebViewHost
import java.util.regex.Pattern

/**
 * Acts both as the URL handler for the web view and as a purchase listener registered with
 * GooglePaymentHelper.
 */
class GooglePaymentWebViewListener(host: WebViewHost) : WebViewListenerAdapter(host), PurchaseListener {
    /**
     * Stays null until attachWebView runs, and every JavaScript call uses a safe call on it, so
     * results that arrive before then are dropped.
     */
    var bridge: WebViewBridge? = null
    /**
     * Gates onPurchases, onError and onDone so they report to the page only while a purchase
     * started here is waiting for its result.
     */
    var purchasePending = false

    companion object {
        private const val TAG = "GooglePaymentWebViewListener"

        /**
         * Each pattern is anchored with ^ and used with find(), so it matches the URL as a prefix
         * and a query string may follow it.
         */
        @JvmField
        val billingUrlPattern: Pattern = Pattern.compile("^solvilix.native.app://webview/google-play-billing")

        @JvmField
        val subscriptionsUrlPattern: Pattern =
            Pattern.compile("^https://play.google.com/store/account/subscriptions")

        @JvmField
        val productQueryUrlPattern: Pattern =
            Pattern.compile("^solvilix.native.app://webview/google-play-product-query")
    }

    /**
     * For each purchase, passes its token and its orderId to the page; an empty orderId becomes
     * null through takeIf, and string interpolation then sends the text "null".
     */
    override fun onPurchases(purchases: MutableList<Purchase>) {
        GlobalScope.launch(Dispatchers.Main) {
            // The check runs inside the main-thread coroutine, so competing callbacks are
            // serialized and only the first one that sees the flag set clears it and reports.
            if (!purchasePending) return@launch

            purchasePending = false

            purchases.forEach {
                bridge?.evaluateJavascript(
                    "window.onGooglePlayBillingPurchaseSuccess && window.onGooglePlayBillingPurchaseSuccess(\"${it.purchaseToken}\",\"${
                        org.json.JSONObject(it.originalJson).optString(
                            "orderId"
                        ).takeIf { orderId -> TextUtils.isEmpty(orderId).not() }
                    }\")"
                )
            }
        }
    }

    /**
     * This is also the failure path for queryProduct, startPurchaseProduct and query, so those
     * failures reach the page only while purchasePending is true.
     */
    override fun onError(responseCode: Int, debugMessage: String) {
        GlobalScope.launch(Dispatchers.Main) {
            if (!purchasePending) return@launch

            purchasePending = false

            bridge?.evaluateJavascript(
                "window.onGooglePlayBillingPurchaseSuccess && window.onGooglePlayBillingPurchaseFail($responseCode,\"$debugMessage\")"
            )
        }
    }

    /**
     * Reports a cancelled purchase to the page.
     */
    override fun onDone() {
        GlobalScope.launch(Dispatchers.Main) {
            if (!purchasePending) return@launch

            purchasePending = false

            bridge?.evaluateJavascript(
                "window.onGooglePlayBillingPurchaseSuccess && window.onGooglePlayBillingPurchaseCancel()"
            )
        }
    }

    /**
     * True for any of the three URL kinds, which matches the branches that handleUrl claims.
     */
    override fun canHandleUrl(url: String): Boolean {
        return isBillingUrl(url) || isSubscriptionsUrl(url) || isProductQueryUrl(url)
    }

    /**
     * Adds this instance to the helper's shared listener list, so it receives purchase callbacks
     * until onDestroy removes it.
     */
    override fun attachWebView(webViewBridge: WebViewBridge, bundle: Bundle?) {
        this.bridge = webViewBridge
        GooglePaymentHelper.purchaseListeners.add(this)
    }

    override fun onDestroy() {
        GooglePaymentHelper.purchaseListeners.remove(this)
    }

    /**
     * Returns true for every matching URL, even when the parameters are invalid or an exception is
     * caught, and returns false only for other URLs.
     */
    override fun handleUrl(url: String): Boolean {
        return when {
            isBillingUrl(url) -> {
                try {
                    val uri = Uri.parse(url)
                    // orEmpty turns a missing product_id into an empty string, so the empty check
                    // covers both cases.
                    val productId: String = uri.getQueryParameter("product_id").orEmpty()
                    if (productId.isEmpty()) {
                        Logger.e(TAG, "productId is empty")
                    } else {
                        val type = uri.getQueryParameter("type")
                        // TextUtils.equals accepts null, so a missing type fails both comparisons
                        // and is logged as an error type.
                        if (!TextUtils.equals(type, "inapp") && !TextUtils.equals(type, "subs")) {
                            Logger.e(TAG, "error type: $type")
                        } else {
                            // The token is optional; when it is null, the helper's
                            // getOfferToken(product) is used instead.
                            val token = uri.getQueryParameter("token")

                            // Set before the product lookup, so a lookup failure routed through
                            // onError still reaches the page.
                            purchasePending = true

                            (host.activity as? Renderable)?.showLoading()

                            // The boolean argument is true for type "inapp" and false for "subs".
                            GooglePaymentHelper.queryProduct(productId, TextUtils.equals(type, "inapp"), { product ->
                                dismissLoading()
                                // The success callback does nothing, because the purchase result
                                // arrives later through this object's listener methods.
                                GooglePaymentHelper.startPurchaseProduct(
                                    product,
                                    token ?: GooglePaymentHelper.getOfferToken(product),
                                    host.activity,
                                    {
                                        // Nothing to do once the purchase flow is launched
                                    },
                                    ::onError
                                )
                            }, { code, msg ->
                                dismissLoading()
                                onError(code, msg)
                            })
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.e(TAG, "$e")
                }

                true
            }
            isProductQueryUrl(url) -> {
                try {
                    val uri = Uri.parse(url)
                    // The value may list several ids separated by commas, for example "a,b", which
                    // query splits into ["a","b"].
                    val productIds: String = uri.getQueryParameter("product_id").orEmpty()
                    if (productIds.isEmpty()) {
                        // Invalid input still answers the page with an empty array, so its query
                        // callback always fires.
                        onQueryError()
                        Logger.e(TAG, "productId is empty")
                    } else {
                        val type = uri.getQueryParameter("type")
                        if (!TextUtils.equals(type, "inapp") && !TextUtils.equals(type, "subs")) {
                            onQueryError()
                            Logger.e(TAG, "error type: $type")
                        } else {
                            query(productIds, TextUtils.equals(type, "inapp"))
                        }
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.e(TAG, "$e")
                }
                true
            }
            // Hands the Play subscriptions page to another app through an ACTION_VIEW intent
            // instead of loading it in the web view.
            isSubscriptionsUrl(url) -> {
                try {
                    host.activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.e(TAG, "$e")
                }
                true
            }

            else -> false
        }
    }

    fun isBillingUrl(url: String?): Boolean {
        return url != null && billingUrlPattern.matcher(url).find()
    }

    fun isProductQueryUrl(url: String?): Boolean {
        return url != null && productQueryUrlPattern.matcher(url).find()
    }

    fun isSubscriptionsUrl(url: String?): Boolean {
        return url != null && subscriptionsUrlPattern.matcher(url).find()
    }

    private fun dismissLoading() {
        (host.activity as? Renderable)?.hideLoading()
    }

    /**
     * Sends an empty result array to the page's product-query callback.
     */
    fun onQueryError() {
        GlobalScope.launch(Dispatchers.Main) {
            bridge?.evaluateJavascript("window.nativeBridge.onQueryGooglePlayProductQuery([])")
        }
    }

    /**
     * The naming policy turns camelCase fields into snake_case, so a field productId is written as
     * product_id. Each result is serialized on its own and then joined, so an empty list gives
     * "[]".
     */
    fun onQuerySuccess(results: List<QueryResult>) {
        GlobalScope.launch(Dispatchers.Main) {
            val gson = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()

            val json = results.joinToString(",", "[", "]") {
                gson.toJson(it)
            }

            bridge?.evaluateJavascript(
                "window.nativeBridge.onQueryGooglePlayProductQuery($json)"
            )
        }
    }

    /**
     * Shows the loading indicator and hides it in both the success and failure callbacks.
     */
    fun query(productIds: String, isInApp: Boolean) {
        (host.activity as? Renderable)?.showLoading()

        // split does not trim, so "a, b" becomes "a" and " b".
        GooglePaymentHelper.queryProducts(productIds.split(","), isInApp, {
            dismissLoading()

            if (isInApp) {
                try {
                    // In-app products without one-time offer details are logged and left out of
                    // the list sent to the page.
                    onQuerySuccess(it.mapNotNull { pd ->
                        @Suppress("DEPRECATION")
                        pd.oneTimePurchaseOfferDetails?.let { oneTime ->
                            QueryResult(pd.productId, IAPDetail(oneTime), null)
                        } ?: run {
                            Logger.e(TAG, "handleQueryInapp: oneTimePurchaseOfferDetails is null")
                            null
                        }
                    })
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.e(TAG, "handleQueryInapp: error price")
                    onQueryError()
                }
            } else {
                try {
                    // Subscriptions whose offer list is null or empty are logged and left out;
                    // each remaining offer becomes one SubsDetail.
                    onQuerySuccess(it.mapNotNull { pd ->
                        pd.subscriptionOfferDetails?.takeIf { list -> list.isNotEmpty() }?.map { offer ->
                            SubsDetail(offer)
                        }?.let { details ->
                            QueryResult(pd.productId, null, details)
                        } ?: run {
                            Logger.e(TAG, "handleQuerySubs: subscriptionOfferDetails is null or empty")
                            null
                        }
                    })
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.e(TAG, "handleQuerySubs: error price")
                    onQueryError()
                }
            }
        }, { code, msg ->
            dismissLoading()
            // Query failures use the purchase error path, which is subject to the purchasePending
            // gate described at onError.
            onError(code, msg)
        })
    }
}

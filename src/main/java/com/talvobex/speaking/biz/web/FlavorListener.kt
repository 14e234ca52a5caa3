/*
 * Answers the web page's flavor query: on the isGoogleFlavor native URL it runs
 * window.nativeBridge.isGoogleFlavor(true) in the attached web view and reports the URL as
 * handled.
 */
package com.talvobex.speaking.biz.web

import android.os.Bundle
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import webbridge.WebViewBridge
import webhost.WebViewHost

class FlavorListener(host: WebViewHost) : WebViewListenerAdapter(host) {

    override fun canHandleUrl(url: String): Boolean {
        return url == "solvilix.native.app://webview/isGoogleFlavor"
    }

    /**
     * Set only by attachWebView; handleUrl needs that call first, or reading this lateinit field
     * throws.
     */
    private lateinit var mWebView: WebViewBridge
    override fun attachWebView(webView: WebViewBridge, savedInstanceState: Bundle?) {
        this.mWebView = webView
    }

    override fun handleUrl(url: String?): Boolean {
        if (url != null && url == "solvilix.native.app://webview/isGoogleFlavor") {
            this.mWebView.evaluateJavascript(
                    "window.nativeBridge.isGoogleFlavor(${true})"
            )
            return true
        }
        return false
    }

}

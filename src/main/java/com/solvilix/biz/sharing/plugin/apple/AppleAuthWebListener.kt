/*
 * Watches URLs loaded in the sign-in web page for the app's success and fail redirects and ends
 * the Apple sign-in to match. Three cases report a failure to the page through its JavaScript
 * bridge and clear AppleAuthHelper's state: a fail URL, a success URL missing code or id_token,
 * and an exception while handling the success URL. A success URL with both values goes to
 * AppleAuthHelper.onAuthSuccess. In every matched case the web page activity is finished and the
 * URL is reported as handled.
 */
package com.solvilix.biz.sharing.plugin.apple

import android.app.Activity
import android.app.Application
import android.net.Uri
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.biz.web.handler.auth.AppleAuthCallback
import webhost.WebViewHost

class AppleAuthWebListener (var handler: WebViewHost) : WebViewListenerAdapter(handler) {
    override fun canHandleUrl(url: String?): Boolean {
        // Matches by substring, so query parameters after the path do not prevent a match.
        return url?.contains("solvilix.native.app://apple/auth/success") == true || url?.contains("solvilix.native.app://apple/auth/fail") == true
    }

    override fun handleUrl(url: String?): Boolean {
        // Fail is checked first, so a URL containing both markers is treated as a failure.
        if (url?.contains("solvilix.native.app://apple/auth/fail") == true ) {
            val authSession = AppleAuthHelper.session as AppleAuthSession?
            ((authSession?.auth?.listener) as AppleAuthCallback?)?.let { it.listener.webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthFailed&&window.nativeBridge.onBindThirdOauthFailed('auth failed')") }
            // The state is cleared before the page closes, so the later resume of the starting
            // activity is not read as a cancel.
            AppleAuthHelper.contextRef?.get()?.let { context ->
                if (context is Application) {
                    context.unregisterActivityLifecycleCallbacks(AppleAuthHelper.lifecycleCallbacks)
                } else if (context is Activity) {
                    context.application.unregisterActivityLifecycleCallbacks(AppleAuthHelper.lifecycleCallbacks)
                }
            }
            AppleAuthHelper.processing = false
            AppleAuthHelper.contextRef = null
            AppleAuthHelper.session = null
            // Finishing the page returns the user to the starting activity.
            host.getActivity().finish()
            return true
        } else if (url?.contains("solvilix.native.app://apple/auth/success") == true) {
            try {
                val uri = Uri.parse(url)
                val code = uri.getQueryParameter("code")
                val idToken = uri.getQueryParameter("id_token")
                // Both parameters must be present; if either is absent, the page gets the same
                // failure report as a fail URL.
                if (code != null && idToken != null) {
                    AppleAuthHelper.onAuthSuccess(code, idToken)
                } else {
                    val authSession = AppleAuthHelper.session as AppleAuthSession?
                    ((authSession?.auth?.listener) as AppleAuthCallback?)?.let { it.listener.webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthFailed&&window.nativeBridge.onBindThirdOauthFailed('auth failed')") }
                    AppleAuthHelper.contextRef?.get()?.let { context ->
                        if (context is Application) {
                            context.unregisterActivityLifecycleCallbacks(AppleAuthHelper.lifecycleCallbacks)
                        } else if (context is Activity) {
                            context.application.unregisterActivityLifecycleCallbacks(AppleAuthHelper.lifecycleCallbacks)
                        }
                    }
                    AppleAuthHelper.processing = false
                    AppleAuthHelper.contextRef = null
                    AppleAuthHelper.session = null
                }
            } catch (e: Exception) {
                val authSession = AppleAuthHelper.session as AppleAuthSession?
                ((authSession?.auth?.listener) as AppleAuthCallback?)?.let { it.listener.webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthFailed&&window.nativeBridge.onBindThirdOauthFailed('auth failed')") }
                AppleAuthHelper.contextRef?.get()?.let { context ->
                    if (context is Application) {
                        context.unregisterActivityLifecycleCallbacks(AppleAuthHelper.lifecycleCallbacks)
                    } else if (context is Activity) {
                        context.application.unregisterActivityLifecycleCallbacks(AppleAuthHelper.lifecycleCallbacks)
                    }
                }
                AppleAuthHelper.processing = false
                AppleAuthHelper.contextRef = null
                AppleAuthHelper.session = null
            }
            host.getActivity().finish()
            return true
        }
        // URLs with neither marker are reported as not handled by this listener.
        return false
    }
}

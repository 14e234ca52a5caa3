/*
 * Holds the one in-progress Apple sign-in as process-wide state and ends it. A resume of the
 * starting activity while still processing is taken as a cancel, and onAuthSuccess hands the code
 * and ID token to the pending web callback. Both paths unregister the lifecycle callbacks and
 * clear processing, contextRef and session, which lets AppleAuth.start run again. The session's
 * listener is cast to AppleAuthCallback, whose web view and pending callback carry the result.
 */
package com.solvilix.biz.sharing.plugin.apple

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Base64
import com.google.gson.Gson
import com.solvilix.biz.web.handler.auth.AppleAuthCallback
import java.lang.ref.WeakReference

internal object AppleAuthHelper {
    interface AuthSession

    /**
     * Set by AppleAuth.start and stays true until a cancel, failure or success path clears it.
     */
    var processing: Boolean = false
    var session: AuthSession? = null
    /**
     * Held weakly so the helper does not keep the starting activity alive. It is also the identity
     * compared on resume.
     */
    var contextRef: WeakReference<Context>? = null

    val lifecycleCallbacks: Application.ActivityLifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            // Success and failure paths clear processing before the web page finishes. So if the
            // starting activity resumes while processing is still true, no result arrived, and the
            // page is told the binding was cancelled.
            if (contextRef?.get() == activity && processing) {
                val authSession = AppleAuthHelper.session as AppleAuthSession?
                ((authSession?.auth?.listener) as AppleAuthCallback?)?.let { it.listener.webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthCancelled&&window.nativeBridge.onBindThirdOauthCancelled()") }
                // Unregistering here means later resumes of any activity do nothing.
                AppleAuthHelper.contextRef?.get()?.let { context ->
                    if (context is Application) {
                        context.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                    } else if (context is Activity) {
                        context.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
                    }
                }
                processing = false
                contextRef = null
                session = null
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

    }

    /**
     * Shared teardown used after success; the cancel path and the web listener repeat the same
     * steps inline.
     */
    internal fun reset() {
        contextRef?.get()?.let {  context ->
            if (context is Application) {
                context.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            } else if (context is Activity) {
                context.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
            }
        }
        processing = false
        contextRef = null
        session = null
    }

    fun onAuthSuccess(code: String?, idToken: String?) {
        val authSession = session as AppleAuthSession?
        if (authSession?.auth?.listener != null) {
            try {
                // An ID token has three dot-separated parts, and the middle one is the base64 JSON
                // payload. A decode or parse failure is only printed and does not stop delivery
                // below.
                val base64Payload = idToken?.split("\\.".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                if (base64Payload != null && base64Payload.size == 3) {
                    val payloadStr = String(Base64.decode(base64Payload[1], Base64.DEFAULT))
                    val payload = Gson().fromJson(payloadStr, AppleAuth.IdTokenPayload::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val authListener = authSession.auth.listener
            val state = authSession.auth.state
            (authListener as AppleAuthCallback).listener.pendingCallback?.let {
                it.onAuthorizedWithToken(state, code, idToken)
                authListener.listener.pendingCallback = null
            }
        }
        // Runs even when no listener is set, so the session always ends here.
        reset()
    }
}

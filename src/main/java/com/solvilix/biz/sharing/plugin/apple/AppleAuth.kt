/*
 * Starts an Apple sign-in. It stores one process-wide session in AppleAuthHelper, watches the
 * app's activity lifecycle, and opens the Apple authorize page in SolvilixWebPageActivity with
 * AppleAuthWebListener as the page handler. The helper and the web listener later reach this
 * object's listener through that session to report success, failure or cancel.
 */
package com.solvilix.biz.sharing.plugin.apple

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.android.gms.measurement.internal.t_2
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import app.controller.LifecycleController
import java.lang.ref.WeakReference

class AppleAuth(val activity: Activity, val state: String, val clientId: String, val redirectUrl: String) : LifecycleController {
    var listener: LifecycleController.LifecycleCallback? = null

    override fun start() {
        val session = AppleAuthSession(this@AppleAuth)

        // Only one sign-in may run at a time, so a second start before the helper is cleared
        // throws.
        if (AppleAuthHelper.processing)
            throw IllegalStateException("AppleAuthHelper is processing")

        AppleAuthHelper.processing = true
        AppleAuthHelper.contextRef = WeakReference(activity)
        AppleAuthHelper.session = session
        val context: Context = activity
        if (context is Application) {
            // The lifecycle callbacks let the helper see the starting activity resume, which it
            // reads as the user leaving without a result.
            context.registerActivityLifecycleCallbacks(AppleAuthHelper.lifecycleCallbacks)
        } else {
            activity.application.registerActivityLifecycleCallbacks(AppleAuthHelper.lifecycleCallbacks)
        }

        // The redirect URL is percent-encoded because it is a query value, and the code and ID
        // token come back as a form post.
        val url = "https://appleid.apple.com/auth/authorize?response_type=code%20id_token&response_mode=form_post&client_id=$clientId&redirect_uri=${Uri.encode(redirectUrl)}&scope=email"
        val intent = Intent(activity, SolvilixWebPageActivity::class.java)
        val realUrl: String?
        if (!TextUtils.isEmpty(url)) {
            // Any bay_is_oinwv=true flag is flipped to false before the page opens.
            realUrl = if (url.contains("bay_is_oinwv=true")) url.replace("bay_is_oinwv=true", "bay_is_oinwv=false") else url
            intent.putExtra("url", realUrl)
        }
        // The handler is passed as a class-name string, not as an instance.
        intent.putExtra("handler", AppleAuthWebListener::class.java.canonicalName)
        if (TextUtils.isEmpty(intent.getStringExtra("url")))
            throw IllegalArgumentException("must specify url")
        if (TextUtils.isEmpty(intent.getStringExtra("handler")))
            throw IllegalArgumentException("must specify handler")
        if (!intent.hasExtra("is_night_mode")) {
            intent.putExtra("is_night_mode", t_2.j())
        }
        activity.startActivity(intent)
    }

    override fun setCallback(callback: LifecycleController.LifecycleCallback?) {
        this.listener = callback
    }

    override fun release() {
        this.listener = null
    }

    @Keep
    class IdTokenPayload {
        @JvmField
        var email: String? = null
    }
}

/**
 * Links the helper's global session back to this AppleAuth so the callbacks can reach its listener
 * and state.
 */
internal class AppleAuthSession(val auth: AppleAuth) : AppleAuthHelper.AuthSession

/*
 * Hands one fixed link from a web view to the Google Play in-app review flow. canHandleUrl accepts
 * the link only when Play services report success (0); otherwise it asks the library to make
 * services available and declines. handleUrl repeats that check, requests review info, and gives
 * the manager and activity to CallbackBinder, which launches the flow once the request succeeds.
 */
package com.solvilix.biz.sharing.plugin.google

import android.app.Activity
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import webhost.WebViewHost
import java.util.regex.Pattern

class GooglePlayCommentWebListener(host: WebViewHost) :
    WebViewListenerAdapter(host) {

    override fun canHandleUrl(uri: String): Boolean {
        // matches() needs the whole string to match, so the same link with a suffix such as "?x=1"
        // is rejected.
        if (commentPattern.matcher(uri).matches()) {
            val activity = host.activity

            // 校验设备是否支持google服务
            val availability = com.google.android.gms.common.GoogleApiAvailability.getInstance()
            if (availability.isGooglePlayServicesAvailable(activity.applicationContext) == 0) {
                return true
            }
            availability.makeGooglePlayServicesAvailable(activity)
        }

        return false
    }

    override fun handleUrl(uri: String): Boolean {
        // The check runs again here, including the prompt to make services available when they are
        // missing.
        if (canHandleUrl(uri)) {
            val activity: Activity = host.activity
            val manager = com.google.android.play.core.review.ReviewManagerFactory.create(
                activity.applicationContext ?: activity
            )
            manager.requestReviewFlow().addOnCompleteListener(CallbackBinder(manager, activity))
            return true
        }
        return false
    }

    companion object {
        // 匹配应用内 Google Play 评论的链接
        val commentPattern =
            Pattern.compile("solvilix.native.app://google_play/comment_inner")
    }
}

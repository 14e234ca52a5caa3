package com.solvilix.biz.web.handler.shortcut

import android.net.Uri
import android.os.Build
import android.widget.Toast
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import webhost.WebViewHost
import sentry.report.SentryReport
import sentry.SentryLogger

class ShortcutListener(private val mIWebViewHost: WebViewHost) : WebViewListenerAdapter(mIWebViewHost) {

    companion object {
        /**
         * With the ^ anchor and containsMatchIn, the URL must start with this prefix, and anything
         * after it, such as the query string, is allowed.
         */
        val SHORTCUT_URL_PATTERN = Regex("^solvilix.native.app://shortcut/add")
    }

    override fun canHandleUrl(url: String): Boolean {
        // Pinned shortcuts need API 26 (O), so older devices never claim the URL.
        return SHORTCUT_URL_PATTERN.containsMatchIn(url) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    override fun handleUrl(url: String?): Boolean {
        // Returning false leaves the URL for other handlers.
        if (url == null || !canHandleUrl(url)) return false
        try {
            val uri = Uri.parse(url)
            val webUrl = uri.getQueryParameter("url")
            val shortcutName = uri.getQueryParameter("appName")
            val shortcutIconUrl = uri.getQueryParameter("appIcon")
            val shortcutId = uri.getQueryParameter("appId")
            // showTip is optional, and only the exact string "true" shows the dialog; "1" or a
            // missing value gives false.
            val showTip = uri.getQueryParameter("showTip")
            // url, appName, appIcon and appId are all required; if any is missing, the values are
            // logged and a toast is shown.
            if (webUrl != null && shortcutIconUrl != null && shortcutId != null && shortcutName != null) {
                val context = mIWebViewHost.activity
                createShortcut(context, shortcutId, webUrl, shortcutIconUrl, shortcutName, showTip == "true")
            } else {
                logging.Logger.e(
                    "ShortcutListener",
                    "webUrl:$webUrl   shortcutIconUrl:$shortcutIconUrl    shortcutId:$shortcutId    shortcutName:$shortcutName"
                )
                Toast.makeText(mIWebViewHost.activity, "添加图标参数异常", Toast.LENGTH_SHORT).show()
            }
        } catch (e: UnsupportedOperationException) {
            // Uri.getQueryParameter throws UnsupportedOperationException for non-hierarchical
            // URIs, and that case is reported; other exceptions propagate.
            SentryReport().apply { userId = "shortcut error:$url" }.send()
        }
        // The URL counts as handled even when parameters were missing or reporting ran.
        return true
    }
}

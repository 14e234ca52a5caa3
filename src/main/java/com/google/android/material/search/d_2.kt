/*
 * Handles a click on the MineFragment target by copying the stored staging flag into both the
 * WebView cookie store and the app's persistent OkHttp cookie store, logging every stored cookie,
 * then showing an input dialog whose listener is a WebPageLauncher built from the fragment. The
 * kind value is ignored, so every click takes this same path.
 */
package com.google.android.material.search

import android.animation.AnimatorSet
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.CookieManager
import app.cookie.CookieWrapper
import app.cookie.PersistentCookieStore
import logging.Logger
import app.util4.PreferenceUtils
import com.talvobex.speaking.biz.home.fragement.InputDialogFragment
import com.talvobex.speaking.biz.home.fragement.MineFragment
import com.talvobex.speaking.biz.home.fragement.WebPageLauncher
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.net.URI
import okhttp3.Cookie

class d_2(val target: Any, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            else -> {
                val b=target as MineFragment
                val context = b.requireContext()
                // The flag defaults to true when never stored, so a fresh install sends 1.
                val useBeta = PreferenceUtils.getBoolean(context, "staging_env_enabled", true)
                // The leading-dot domain lets subdomains receive the cookie, and flush writes it
                // to persistent storage right away.
                CookieManager.getInstance().setCookie(".lingoapp.example", "staging_env_enabled=" + if (useBeta) "1" else "0")
                CookieManager.getInstance().flush()
                val cookieBuilder = Cookie.Builder()
                cookieBuilder.name("staging_env_enabled")
                cookieBuilder.value((if (useBeta) "1" else "0"))
                cookieBuilder.domain("lingoapp.example")
                cookieBuilder.path("/")
                val cookieJar = PersistentCookieStore.getInstance(context)
                val cookies = cookieJar.allCookies
                var index = 0
                // drop the first stored staging cookie before saving the new one
                while (index < cookies.size) {
                    val cookie = cookies[index]
                    if (cookie.cookie.name != "staging_env_enabled") {
                        ++index
                        continue
                    }
                    // Removal is keyed by this URI, so a matching cookie saved under another host
                    // stays put, yet the loop still stops here.
                    val host = URI.create("https://api.lingoapp.example/")
                    // Holds the store's monitor while the map entry and its preferences key, host
                    // plus "|" plus name, are both removed.
                    synchronized(cookieJar) {
                        val savedCookies = cookieJar.cookieMap[host]
                        if (savedCookies != null && savedCookies.remove(cookie)) {
                            val editor = cookieJar.preferences.edit()
                            editor.remove(host.toString() + "|" + cookie.cookie.name)
                            editor.apply()
                        }
                    }
                    break
                }
                val host = URI.create("https://api.lingoapp.example/")
                val okHttpCookie = cookieBuilder.build()
                // Stores the new cookie under the same host URI used for removal.
                cookieJar.add(host, CookieWrapper(okHttpCookie))
                val debugCookies = cookieJar.allCookies
                // Reads allCookies again so the log reflects the state after the add.
                for (l in debugCookies.indices) {
                    val savedCookie = debugCookies[l]
                    Logger.logger.i("StagingDebug", "cookie: " + savedCookie.cookie.name + "=" + savedCookie.cookie.value)
                }
                val context2 = b.requireContext()
                val inputDialogFragment = InputDialogFragment(context2)
                inputDialogFragment.inputListener = WebPageLauncher(b)
                inputDialogFragment.show(b.parentFragmentManager, "input_dialog")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}

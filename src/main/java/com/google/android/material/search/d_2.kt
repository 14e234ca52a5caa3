package com.google.android.material.search

import android.animation.AnimatorSet
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.webkit.CookieManager
import app.cookie.CookieWrapper
import app.cookie.PersistentCookieStore
import logging.Logger
import app.util4.PreferenceUtils
import com.google.android.material.textfield.u_2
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
            0 -> {
                val b=target as SearchView
                // Skipped when the view is already hidden or hiding, so a repeated tap does not
                // start another hide animation.
                if (b.R_2 !== SearchView.TransitionState.HIDDEN && b.R_2 !== SearchView.TransitionState.HIDING) {
                    val helper = b.H
                    var animator: AnimatorSet
                    if (helper.m != null) {
                        if (helper.a.c()) helper.a.b()
                        animator = helper.c(false)
                        animator.addListener(o_2(helper))
                    } else {
                        if (helper.a.c()) helper.a.b()
                        animator = helper.g(false)
                        animator.addListener(q_2(helper))
                    }
                    animator.start()
                    b.setModalForAccessibility(false)
                }
            }
            1 -> {
                val b=target as u_2
                // Without an edit text there is nothing to toggle.
                val editText = b.f ?: return
                // The cursor is read before the transformation method is swapped, and is restored
                // afterwards when it is not negative.
                val selectionEnd = editText.selectionEnd
                // A password mask is removed. Any other method, including none, becomes a password
                // mask.
                if (b.f != null && b.f.transformationMethod is PasswordTransformationMethod) {
                    b.f.transformationMethod = null
                } else {
                    b.f.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                if (selectionEnd >= 0) {
                    b.f.setSelection(selectionEnd)
                }
                b.q()
            }
            else -> {
                val b=target as MineFragment
                val context = b.requireContext()
                // Defaults to true when the preference was never written.
                val useBeta = PreferenceUtils.getBoolean(context, "staging_env_enabled", true)
                // The flag goes to both the WebView cookie store and the OkHttp cookie jar, so web
                // pages and API calls see the same value. Flush persists the WebView side.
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
                    // The old cookie is removed only from the entry for this host, in memory and
                    // under its preference key "host|name". The break stops after the first match.
                    val host = URI.create("https://api.lingoapp.example/")
                    synchronized(cookieJar) {
                        val savedCookies = cookieJar.cookieMap[host]
                        if (savedCookies != null && savedCookies.remove(cookie)) {
                            val editor = cookieJar.cookiePrefs.edit()
                            editor.remove(host.toString() + "|" + cookie.cookie.name)
                            editor.apply()
                        }
                    }
                    break
                }
                val host = URI.create("https://api.lingoapp.example/")
                val okHttpCookie = cookieBuilder.build()
                // The new cookie is stored only after any old one has been dropped.
                cookieJar.add(host, CookieWrapper(okHttpCookie))
                val debugCookies = cookieJar.allCookies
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

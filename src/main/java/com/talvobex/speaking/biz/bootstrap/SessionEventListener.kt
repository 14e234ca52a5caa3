/*
 * Reacts to session hooks from the runtime. On login it ties every tracker and Sentry to the user
 * id, syncs cookies, updates a per-user preference counter that sets IeltsAd.adPending, and sends
 * a sign-in event tagged with the app channel. On logout it clears tracker aliases, flushes the
 * trackers, and then drops the Sentry user, the stored user, pending and WebView cookies, and the
 * locale preferences. onEvent repeats only the cookie sync and the counter step. Login and logout
 * act only when the request comes from the main process.
 */
package com.talvobex.speaking.biz.bootstrap

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager

import com.talvobex.speaking.biz.ab.IeltsAd
import com.talvobex.speaking.utils.EmojiUtils

import io.sentry.Sentry
import io.sentry.protocol.User

import account.UserManager
import app.events.RuntimeHook
import app.util4.PreferenceUtils
import app.share3.AppHelper
import app.tracking2.FirebaseTracker
import app.tracking2.Tracker
import app.tracking2.TrackerRegistry
import web.sys.CookieSyncer

class SessionEventListener : RuntimeHook {
    override fun onLogin(
        context: Context,
        requestFromProcessName: String
    ) {
        // A hook raised from another process returns here, so these shared side effects run only
        // in the main process.
        if (!TextUtils.equals(requestFromProcessName, AppHelper.mainProcessName())) {
            return
        }

        val userId: String = UserManager.getUserIdStr(context)
        Tracker.setAliasAll(userId)
        val user = User()
        user.id = userId
        // let Sentry fill in the client IP address
        user.ipAddress = "{{auto}}"
        Sentry.setUser(user)
        CookieSyncer.syncCookies(context)

        // The key ends with the current user id, so each account keeps its own counter; onEvent
        // builds the same key.
        val ieltsAdLoginKey = "com.talvobex.speaking.lelts.ad.login." + UserManager.getUserIdStr(context)
        // Per-user counter: the first login reads 0, stores 1 and sets adPending false.
        // Later logins read 1 and set it true. A negative stored value leaves both untouched.
        val ieltsAdLoginValue = PreferenceUtils.getInt(context, ieltsAdLoginKey, 0)
        if (ieltsAdLoginValue >= 0) {
            PreferenceUtils.putInt(context, ieltsAdLoginKey, 1)
            IeltsAd.adPending = ieltsAdLoginValue >= 1
        }

        val event = TrackerRegistry.getTracker(FirebaseTracker::class.java).createEvent("Moses_SignInSucceed")
        val channel = EmojiUtils.getAppChannel(context)
        // The attribute is added while holding the event's lock, and event.d() is called after the
        // lock is released.
        synchronized(event) {
            event.b("channel", channel)
        }
        event.d()
    }

    override fun onLogout(
        context: Context,
        requestFromProcessName: String
    ) {
        if (!TextUtils.equals(requestFromProcessName, AppHelper.mainProcessName())
        ) {
            return
        }
        // Two separate passes clear every tracker's alias before any tracker is flushed; an
        // exception from one tracker is printed and the loop goes on to the rest.
        for (tracker in TrackerRegistry.TRACKERS.values) {
            try {
                tracker.clearAlias()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        for (tracker in TrackerRegistry.TRACKERS.values) {
            try {
                tracker.flush2()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Pending Sentry events get up to 100 ms to flush while the user is still attached, before
        // the user is set to null.
        Sentry.getCurrentHub().flush(100L)
        Sentry.setUser(null)
        UserManager.clearUser(context)
        CookieSyncer.pendingCookies?.clear()
        CookieManager.getInstance().removeAllCookies(null)

        // commit() writes synchronously and removes every locale preference, so the next start
        // reads the default language.
        LocaleManager.prefs.edit().clear().commit()
    }

    override fun onEvent(
        context: Context,
        list: List<Pair<String, String>>?,
        s: String?
    ) {
        CookieSyncer.syncCookies(context)

        // Unlike onLogin, this has no main-process check, so the counter step runs for an event
        // from any process.
        val ieltsAdLoginKey = "com.talvobex.speaking.lelts.ad.login." + UserManager.getUserIdStr(context)
        val ieltsAdLoginValue = PreferenceUtils.getInt(context, ieltsAdLoginKey, 0)
        if (ieltsAdLoginValue >= 0) {
            PreferenceUtils.putInt(context, ieltsAdLoginKey, 1)
            IeltsAd.adPending = ieltsAdLoginValue >= 1
        }
    }
}

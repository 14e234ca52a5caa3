/*
 * Joins the two inputs of the entrance phase, the authentication result and the end of the logo
 * animation, and acts once both are present. postResult and AnimationEndListener each set their
 * flag under this object's monitor and call dispatch, so whichever arrives second triggers the
 * step. Expired auth swaps the activity's controller to a LoginState and attaches it, success goes
 * home, and offline or failed calls only show a toast.
 */
package com.talvobex.speaking.biz.splash.entrance

import app.runtime.AppRuntimeCommands
import app.tracking2.Tracker
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.splash.SplashActivity
import com.talvobex.speaking.biz.splash.login.LoginState
import logging.Logger

open class SplashEventBus(val activity: SplashActivity) {

    companion object {
        @JvmStatic
        fun log(msg: String) {
            Logger.instance.i("SplashEventBus", msg)
        }
    }

    enum class AuthResult {
        NOT_CHECKED,
        SUCCESS,
        AUTH_INFO_EXPIRED,
        OFFLINE,
        API_CALL_FAILED
    }

    var authResult = AuthResult.NOT_CHECKED
    var animationEnded = false

    init {
        log("event bus created")
    }

    fun dispatch() {
        if (authResult == AuthResult.NOT_CHECKED) {
            log("auth info has not got: $this")
            return
        }

        if (!animationEnded) {
            log("animation is running: $this")
            return
        }

        log("jmp")

        if (authResult == AuthResult.AUTH_INFO_EXPIRED) {
            activity.mState = LoginState(activity, activity.mBinding)
            activity.mState.attach(activity)
            Tracker.current().createEvent("App_LoginView").d()

        } else if (authResult == AuthResult.SUCCESS) {
            AppRuntimeCommands.goHome(activity)

        } else {

            // The default message covers any other result; OFFLINE and API_CALL_FAILED replace it
            // with their own.
            var msg = LocaleManager.getString(R.string.page_splash_net_checker_connect_failed)
            var gotoFailed = 0

            if (authResult == AuthResult.OFFLINE) {
                gotoFailed = 1
                msg = LocaleManager.getString(R.string.page_splash_net_broken)

            } else if (authResult == AuthResult.API_CALL_FAILED) {
                gotoFailed = 2
                msg = LocaleManager.getString(R.string.error_revalidate)
            }

            log("gotoFailed: $gotoFailed, $msg")

            activity.showToast(msg)
        }
    }

    @Synchronized
    open fun postResult(authResult: AuthResult) {
        this.authResult = authResult
        dispatch()
    }

    override fun toString(): String {
        return "SplashEventBus{" +
                ", mAuthResult=" + authResult +
                ", mActivity=" + activity +
                '}'
    }

}

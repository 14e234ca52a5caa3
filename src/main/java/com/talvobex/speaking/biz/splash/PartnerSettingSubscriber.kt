/*
 * Handles the partner user-setting result for SplashActivity. Success dismisses loading and sends
 * login success. Failure dismisses loading and opens a non-cancelable LocaleActivity under request
 * 1212, which onActivityResult continues into profile creation.
 */
package com.talvobex.speaking.biz.splash

import android.content.Intent
import app.runtime.AppRuntimeCommands
import com.talvobex.speaking.biz.locale.LocaleActivity
import com.talvobex.speaking.biz.partner.api.PartnersApi
import rx.Subscriber

class PartnerSettingSubscriber(val activity: SplashActivity) : Subscriber<PartnersApi.UserSetting>() {
    override fun onCompleted() {}
    override fun onError(e: Throwable) {
        activity.dismissLoading()
        val intent = Intent(activity, LocaleActivity::class.java)
        intent.putExtra("cancelable", false)
        activity.startActivityForResult(intent, 1212)
    }

    override fun onNext(t: PartnersApi.UserSetting) {
        activity.dismissLoading()
        AppRuntimeCommands.sendLoginSuccess(activity)
    }
}

/*
 * Decides once whether to open an in-app web page. It fetches the profile; when goal.isLELTS
 * holds, it fetches the VIP status and negates it, and otherwise it emits false. On true, the page
 * is launched and a per-user preference is written, and adPending is cleared on every delivered
 * result.
 */
package com.talvobex.speaking.biz.ab

import android.content.Intent
import android.text.TextUtils
import com.google.android.gms.measurement.internal.t_2
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.biz.profile.api.ProfileApiHolder
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.web.activity.SolvilixWebPageActivity
import com.solvilix.biz.web.handler.DefaultWebViewListener
import app.util4.PreferenceUtils
import analytics.tasks.ObservableHelper
import rx.internal.util.ScalarSynchronousObservable

class IeltsAd {
    companion object {
        /**
         * Gate for ad(): while it is false, the call returns without any request.
         */
        @JvmField
        var adPending = false

        // Opens the ad page once for users with an IELTS goal who are not VIP
        fun ad(activity: BizActivity) {
            if (adPending == false){
                return
            }
            // A null profile, or one with another goal, yields false without a VIP request.
            val ieltsAd = ProfileApiHolder.getInstance(activity).mApi.fetchProfile()
                .flatMap {
                    if (it != null && it.goal.isLELTS){
                        MineApiHolder.getInstance(activity)
                        return@flatMap MineApiHolder.fetchUserVip().map { !it.isVip() }
                    } else {
                        // Emits a single false synchronously.
                        return@flatMap ScalarSynchronousObservable.create(false)
                    }
                }

            ObservableHelper.subscribe(
                ObservableHelper.bindActivity(ieltsAd, activity),
                activity,
                { showAd: Boolean? ->
                    if (showAd!!) {
                        // The page receives the url, the listener class name and a night mode flag
                        // from t_2.j() as extras.
                        val intent = Intent(activity, SolvilixWebPageActivity::class.java)
                        val url = "https://web.speaking.example/moses/op/ad?solvilix_immersive_mode=true"
                        if (!TextUtils.isEmpty(url)) intent.putExtra("url", url)
                        intent.putExtra("handler", DefaultWebViewListener::class.java.canonicalName)
                        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
                            throw IllegalArgumentException("must specify url")
                        }
                        if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
                            throw IllegalArgumentException("must specify handler")
                        }
                        if (!intent.hasExtra("is_night_mode")) intent.putExtra("is_night_mode", t_2.j())
                        activity.startActivity(intent)
                        // Writes -1 under a key ending in the current user id string, so the value
                        // is kept per account.
                        PreferenceUtils.putInt(
                            activity,
                            "com.talvobex.speaking.lelts.ad.login." + account.UserManager.getUserIdStr(activity),
                            -1
                        )
                    }

                    // Cleared whether or not the page opened, so later calls return early until it
                    // is set true again.
                    adPending = false
                }
            ) { throwable: Throwable? -> }
        }
    }
}

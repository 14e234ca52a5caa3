/*
 * One click listener class serves several screens, and the action code decides which target type
 * it casts to and what it does. Action 0 opens the paragraph list from HomeFragment, 1 requests an
 * SMS login code for SmsLoginActivity, and 2 goes back in ExamReviewActivity. Any other value
 * treats the target as the rating dialog and handles its two buttons by view id. Every branch
 * reports the click to the Sensors analytics helper. The action and target must match, or the cast
 * throws ClassCastException.
 */
package com.talvobex.speaking.biz.home.fragement

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import login.TokenFunction
import login.SendSmsFunction
import app.tracking2.Tracker
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.account.api.AccountApiProvider
import com.talvobex.speaking.biz.login.SmsLoginActivity
import com.talvobex.speaking.biz.moses.exam.review.ExamReviewActivity
import com.talvobex.speaking.biz.moses.msg.MarketRatingRenderer
import com.talvobex.speaking.biz.paragraph.v2.ParagraphListActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.solvilix.biz.account.user.sdk.v3bay.RequestSendSms
import com.solvilix.lib.runtime.ui.Renderable
import loginhandlers.SendSmsCallback
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import net.melsatia.ApiSubscriber

import java.util.Objects

class ClickHandler(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val impl = target as HomeFragment
                Tracker.current().createEvent("Moses_Homepage_ListenParagraphClick")
                    .d()
                impl.startActivity(
                    Intent(
                        impl.requireContext(),
                        ParagraphListActivity::class.java
                    )
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val impl = target as SmsLoginActivity
                val phoneNumber = impl.phoneNumber
                // An empty number only shows a toast, and no timer or request is started.
                if (TextUtils.isEmpty(phoneNumber)) {
                    impl.showToast(LocaleManager.getString(2131951899))
                } else {
                    impl.mTimeHelper.start()
                    val state = Renderable.State.DESTROY
                    val accountApi = AccountApiProvider.getInstance(impl)
                    // The country prefix is fixed, so 1234567890 is sent as +861234567890.
                    val phone = "+86" + phoneNumber
                    Objects.requireNonNull(accountApi)
                    val request = RequestSendSms(phone, 1)
                    // The chain fetches a one-time token, maps it through TokenFunction, then
                    // flatMaps into the send-SMS call for the request. The network work runs on
                    // the io scheduler, and the result is delivered on the main thread to
                    // SendSmsCallback through ApiSubscriber.
                    val subscription = accountApi.api.getOneTimeToken()
                        .map(TokenFunction(accountApi, impl))
                        .flatMap(SendSmsFunction(accountApi, request) as Func1<Any, Observable<*>>)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ApiSubscriber.create(impl, SendSmsCallback(impl)))
                    // The subscription is handed to a releaser registered for the activity's
                    // DESTROY state.
                    impl.addStateListener(state, Renderable.SubscriptionReleaser(subscription))
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                val impl = target as ExamReviewActivity
                impl.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val impl = target as MarketRatingRenderer.RatingDialog
                if (v.id == 2131296457) {
                    val event = Tracker.current().createEvent(
                        "Moses_InviteRateAppPopUpClick"
                    )
                    synchronized(event) {
                        event.b(
                            "action",
                            "Go to Rate"
                        )
                    }
                    event.d()
                    val uri = Uri.parse("market://details?id=" + impl.context.packageName)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        impl.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // No app on the device handles the store link; the dialog stays open.
                    }
                } else if (v.id == 2131296451) {
                    // The "Not Now" button closes the dialog first, then logs the choice.
                    impl.dismiss()
                    val event = Tracker.current().createEvent(
                        "Moses_InviteRateAppPopUpClick"
                    )
                    synchronized(event) {
                        event.b(
                            "action",
                            "Not Now"
                        )
                    }
                    event.d()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}

/*
 * Hosts the splash screen and passes it to a SplashController held in mState. The controller
 * starts as EntranceState unless saved state says the login controller was showing. It receives
 * back presses, unhandled activity results and release on destroy, and SplashEventBus may replace
 * it. login fetches the account detail, saves the user, records tracking events, broadcasts a
 * command and then loads the partner user setting. Request codes chain follow-up screens: 1212
 * opens profile creation as 1213, and 1213 saves a user setting and then reports login success
 * whether or not saving worked. 1214 runs login again.
 */
package com.talvobex.speaking.biz.splash

import account.UserManager
import analytics.tasks.ObservableHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import rx.android.schedulers.AndroidSchedulers
import app.model2.HttpErrorUtils
import app.runtime.AppRuntimeCommands
import app.tracking2.Tracker
import app.util4.PreferenceUtils
import channel.ChannelConfig
import com.talvobex.speaking.base.SpeakingActivity
import com.talvobex.speaking.biz.account.api.AccountApiProvider
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider
import com.talvobex.speaking.biz.profile.ProfileActivity
import com.talvobex.speaking.biz.splash.entrance.EntranceState
import com.talvobex.speaking.biz.splash.login.LoginState
import com.talvobex.speaking.databinding.ActivitySplashBinding
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail
import com.solvilix.lib.runtime.ui.Renderable
import app.utils.AppUtils as ErrorMessages
import lifecycle.LifecycleBinder
import net.melsatia.ApiCallback
import net.melsatia.ApiSubscriber
import app.util3.AppUtils
import process.ProcessUtils
import rx.schedulers.Schedulers

class SplashActivity : SpeakingActivity() {

    /**
     * SplashEventBus.dispatch reassigns this to a LoginState when auth info has expired, and
     * onSaveInstanceState records which kind it holds.
     */
    lateinit var mState: SplashController
    lateinit var mBinding: ActivitySplashBinding

    /**
     * mail is only written onto the App_LoginSuccess event and may be null, as in the 1214 branch.
     * The detail subscription is registered for DESTROY through a SubscriptionReleaser. On error
     * the loading is dismissed and a message toasted, and no partner request is made.
     */
    fun login(mail: String?) {
        addStateListener(
            Renderable.State.DESTROY,
            Renderable.SubscriptionReleaser(
                AccountApiProvider
                    .getInstance(this)
                    .userDetail
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ApiSubscriber.create(
                            this,
                            object : ApiCallback<UserDetail>() {
                                override fun onNext(data: UserDetail) {
                                    dismissLoading()
                                    UserManager.saveUser(
                                        this@SplashActivity,
                                        HttpErrorUtils.toUser(data)
                                    )
                                    Tracker.setAliasAll(data.id)
                                    val signInEvent = Tracker.current().createEvent("Moses_SignInSucceed")
                                    val channelName = LifecycleBinder.getChannelName(ChannelConfig.code)
                                    synchronized(signInEvent) {
                                        signInEvent.b("channel", channelName)
                                    }
                                    signInEvent.d()
                                    val loginEvent = Tracker.current().createEvent("App_LoginSuccess")
                                    synchronized(loginEvent) {
                                        loginEvent.b("mail", mail)
                                    }
                                    loginEvent.d()
                                    // Stores the channel code the login happened under.
                                    PreferenceUtils.putInt(this@SplashActivity, "account.login.channel", ChannelConfig.code)
                                    val aCtx = applicationContext
                                    // Ordered broadcast of command 2, limited to this package and
                                    // tagged with the current process name. RestartReceiver is the
                                    // final result receiver, so it runs after every other receiver
                                    // has seen the broadcast.
                                    aCtx.sendOrderedBroadcast(
                                        Intent(AppRuntimeCommands.getCommandAction(aCtx))
                                            .setPackage(aCtx.packageName)
                                            .putExtra("cmd", 2)
                                            .putExtra("proc_name", ProcessUtils.getProcessName()),
                                        null, AppRuntimeCommands.RestartReceiver(),null, 0, null, null)
                                    // This loading stays up until PartnerSettingSubscriber
                                    // dismisses it on success or on error.
                                    showLoading(null)
                                    // Created lazily. The 1213 branch makes the same check, so
                                    // whichever path runs first builds the service before
                                    // getUserSetting is used.
                                    if (PartnersApiProvider.api == null) {
                                        PartnersApiProvider.api =
                                            AppUtils.createApiService(this@SplashActivity, PartnersApi::class.java)
                                    }
                                    // retry(3) resubscribes up to three times, so at most four
                                    // requests run before PartnerSettingSubscriber.onError sends
                                    // the user to LocaleActivity.
                                    addStateListener(
                                        Renderable.State.DESTROY,
                                        SplashRenderable(
                                            PartnersApiProvider
                                                .getUserSetting()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .retry(3)
                                                .subscribe(PartnerSettingSubscriber(this@SplashActivity))
                                        )
                                    )
                                }

                                override fun onError(throwable: Throwable) {
                                    dismissLoading()
                                    showToast(ErrorMessages.getErrorMessage(throwable))
                                }
                            })))
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Result of the LocaleActivity started by PartnerSettingSubscriber. resultCode is not
            // checked, so a cancel also moves on to profile creation.
            1212 -> {
                val intent = Intent(this, ProfileActivity::class.java)
                intent.putExtra("create", true)
                startActivityForResult(intent, 1213)
            }
            // Runs after ProfileActivity returns, with any result code.
            1213 -> {
                showLoading2()
                val body = PartnersApi.SaveUserSettingBody(1.0f, "mnvdu")
                if (PartnersApiProvider.api == null) {
                    PartnersApiProvider.api = AppUtils.createApiService(this, PartnersApi::class.java)
                }
                // retry(32) allows up to 33 attempts. Both callbacks dismiss the loading and send
                // login success, so a failed save only adds a toast and does not stop entry.
                ObservableHelper.subscribe(
                    PartnersApiProvider.api!!
                        .saveUserSetting(body)
                        .retry(32), this, { resp: PartnersApi.SaveUserSettingResp? ->
                        loadingUtils.dismissLoading()
                        AppRuntimeCommands.sendLoginSuccess(this)
                    },{ error: Throwable ->
                        loadingUtils.dismissLoading()
                        showToast(ErrorMessages.getErrorMessage(error))
                        AppRuntimeCommands.sendLoginSuccess(this)
                    })
            }
            // Only RESULT_OK starts login again, with no mail. Request codes not listed here go to
            // the current controller.
            1214 -> if (resultCode == Activity.RESULT_OK) {
                login(null)
            }
            else -> mState.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // EntranceState never consumes back, so during the entrance phase back always finishes the
        // activity.
        if (!mState.handleBackPressed()) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySplashBinding.inflate(
            layoutInflater
        )
        setContentView(mBinding.root)
        mState = EntranceState(this, mBinding)

        // The entrance check runs on a fresh start. After recreation from the login state it does
        // not run again, and the login controller is attached in its place.
        if (savedInstanceState == null || !savedInstanceState.getBoolean("splash_state")) {
            mState.attach(this)
        } else {
            mState = LoginState(this, mBinding)
            mState.attach(this)
        }
    }

    override fun onDestroy() {
        mState.release()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onCreate reads this flag to decide whether to skip the entrance check.
        outState.putBoolean("splash_state", mState is LoginState)
        super.onSaveInstanceState(outState)
    }

}

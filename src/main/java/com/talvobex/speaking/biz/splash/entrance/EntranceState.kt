/*
 * Runs the splash entrance phase. attach starts a one-second logo slide and meanwhile works out an
 * authentication result, which it posts to a SplashEventBus. A user who is not logged in gets
 * AUTH_INFO_EXPIRED, and one without cellular or Wi-Fi gets OFFLINE at once. Otherwise
 * fetchUserDetail obtains the user detail, preferring a preloaded value and falling back to the
 * account API. The bus moves on only after both the result and the animation end are in, and a
 * failed fetch is retried once after 50 ms through RetryRunnable before API_CALL_FAILED is posted.
 */
package com.talvobex.speaking.biz.splash.entrance

import account.UserManager
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.view.View
import rx.android.schedulers.AndroidSchedulers
import app.model2.HttpErrorUtils
import app.runtime.AppRuntimeCommands
import com.talvobex.speaking.biz.account.api.AccountApiProvider
import com.talvobex.speaking.biz.splash.SplashActivity
import com.talvobex.speaking.biz.splash.SplashController
import com.talvobex.speaking.biz.splash.login.AuthState
import com.talvobex.speaking.biz.splash.login.PreloadUserDetailSource
import com.talvobex.speaking.databinding.ActivitySplashBinding
import com.solvilix.base.http.resp.v3.RespException
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail
import com.solvilix.lib.runtime.ui.Renderable
import logging.Logger
import mvp.MvpView
import net.melsatia.ApiCallback
import net.melsatia.ApiSubscriber
import process.ProcessUtils
import rx.Observable
import rx.Subscription
import rx.internal.util.ScalarSynchronousObservable
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class EntranceState(
    val host: MvpView,
    val binding: ActivitySplashBinding
) : SplashController {

    /**
     * Created in attach before the animator starts, because AnimationEndListener and every result
     * callback here read this lateinit field.
     */
    lateinit var mSplashEventBus: SplashEventBus
    /**
     * Main-looper handler that schedules the delayed retry, so RetryRunnable runs on the main
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())

    override fun attach(activity: SplashActivity) {
        mSplashEventBus = SplashEventBus(activity)

        // Slides the logo from 1000 px below its place up to its resting position over 1000 ms.
        // The end listener then sets animationEnded on the bus.
        val anim = ObjectAnimator
            .ofFloat(binding.containerLogo, View.TRANSLATION_Y, 1000f, 0f)
        anim.duration = 1000
        anim.addListener(AnimationEndListener(this))
        anim.start()

        val ctx = host.context

        if (!UserManager.isLoggedIn(ctx)) {
            // Not logged in
            // Goto login screen directly
            mSplashEventBus.postResult(SplashEventBus.AuthResult.AUTH_INFO_EXPIRED)
        } else if (!isNetValid(ctx)) {
            // Net failed
            mSplashEventBus.postResult(SplashEventBus.AuthResult.OFFLINE)
        } else {
            // Fetches user detail
            fetchUserDetail()
        }
    }

    // A network counts only when it uses cellular or Wi-Fi transport
    private fun isNetValid(context: Context): Boolean {
        val connectivityManager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (connectivityManager != null) {
            val activeNetwork = connectivityManager.activeNetwork
            if (activeNetwork != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                if (capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Number of retries already run: 0 on the first fetch, and 1 after RetryRunnable runs. onError
     * gives up once it is at least 1.
     */
    var retryCount = 0
    /**
     * Emits at most one non-null UserDetail. concat tries the preloaded source first and
     * subscribes to the account API only if that source completes without a non-null value, since
     * take(1) ends the chain at the first match. single turns an empty result into an error, and
     * timeout fails the chain if no item arrives within 2000 ms. Each call registers its own
     * releaser for DESTROY.
     */
    fun fetchUserDetail() {
        val activity: Activity = host.activity
        // Prefer the preloaded user detail once preloading has finished
        val preload = AuthState.result
        val loaded = synchronized(preload) { preload.success }
        val userDetailSource = if (loaded) {
            // The preloaded detail is taken and cleared under one lock, so at most one fetch uses
            // it. On a retry the scalar source emits null, the filter drops it and the API is
            // called instead.
            val preloaded = synchronized(preload) {
                val detail = preload.userDetail
                preload.userDetail = null
                detail
            }
            AuthState.log("get from preload: $preloaded")
            ScalarSynchronousObservable.create(preloaded)
        } else {
            Observable.create(PreloadUserDetailSource())
        }
        val subscription: Subscription = Observable
            .concat(userDetailSource,
                AccountApiProvider
                    .getInstance(activity)
                    .userDetail)
            .filter { userDetail: UserDetail? -> userDetail != null }
            .take(1)
            .single()
            .timeout(2000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ApiSubscriber.create(activity, object : ApiCallback<UserDetail>() {
                override fun onNext(userDetail: UserDetail) {
                    AuthState.log("splash user detail: $userDetail")
                    if (activity.isFinishing) {
                        Logger.instance.i("EntranceState", "fetch user detail success, activity finishing")
                    } else {
                        Logger.instance.i("EntranceState", "fetch user detail success, notify")
                        UserManager.saveUser(
                            activity.applicationContext,
                            HttpErrorUtils.toUser(userDetail)
                        )
                        val appContext = activity.applicationContext
                        // Same command broadcast as SplashActivity.login but with command 4.
                        // SUCCESS is posted only after it is sent.
                        appContext.sendOrderedBroadcast(
                            Intent(AppRuntimeCommands.getCommandAction(appContext))
                                .setPackage(appContext.packageName)
                                .putExtra("cmd", 4)
                                .putExtra("proc_name", ProcessUtils.getProcessName()),
                            null, AppRuntimeCommands.RestartReceiver(), null, 0, null, null)
                        mSplashEventBus.postResult(SplashEventBus.AuthResult.SUCCESS)
                    }
                }

                // Worked case: a first failure with retryCount 0 schedules RetryRunnable after (0
                // + 1) * 50 = 50 ms. That run sets retryCount to 1, so a second failure posts
                // API_CALL_FAILED. A finishing activity gets neither a result nor a retry.
                override fun onError(e: Throwable) {
                    if (activity.isFinishing) {
                        Logger.instance.i("EntranceState", "fetch user detail failure, activity finishing")
                        return
                    }
                    Logger.instance.i("EntranceState", "fetch user detail unknown error: " + e.message)
                    if (retryCount >= 1) {
                        mSplashEventBus.postResult(SplashEventBus.AuthResult.API_CALL_FAILED)
                    } else {
                        val retryDelay = (retryCount + 1) * 50.toLong()
                        handler.postDelayed(RetryRunnable(this@EntranceState), retryDelay)
                    }
                }

                // Every RespException, whatever its code, posts AUTH_INFO_EXPIRED and is never
                // retried.
                override fun onBizError(throwable: RespException): Boolean {
                    if (activity.isFinishing) {
                        Logger.instance.i("EntranceState", "fetch user detail 401, activity finishing")
                    } else {
                        Logger.instance.i("EntranceState", "fetch user detail 401")
                        mSplashEventBus.postResult(SplashEventBus.AuthResult.AUTH_INFO_EXPIRED)
                    }
                    return true
                }
            }))
        host.addStateListener(
            Renderable.State.DESTROY,
            Renderable.SubscriptionReleaser(subscription)
        )
    }

    /**
     * The entrance phase does nothing with forwarded activity results or on release.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    override fun release() {}

    /**
     * Returning false lets SplashActivity finish on back.
     */
    override fun handleBackPressed(): Boolean {
        return false
    }

}

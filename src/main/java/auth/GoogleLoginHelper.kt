package auth

import com.google.android.material.search.i_2
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail
import com.solvilix.biz.sharing.plugin.google.GoogleSignInFactory
import com.solvilix.lib.runtime.ui.Renderable
import com.talvobex.speaking.biz.account.api.AccountApi
import com.talvobex.speaking.biz.account.api.AccountApiProvider
import mvp.MvpView
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import signin.SignInPlugin

/**
 * Google sign-in for the login screen. The Google client hands back an ID token, which is posted to
 * bayuser/auth/callback; an account the server does not know yet (404 with a sign-up token) is
 * registered by i_2 with a PUT on the same path. Either way the reply sets the session, and the
 * listener hears of success with the user and e-mail, or of failure with a message.
 */
class GoogleLoginHelper(val activity: MvpView) : SignInPlugin.Listener {

    class Listener {
        var onSuccess: ((UserDetail?, String?) -> Unit)? = null
        var onError: ((String?) -> Unit)? = null
    }

    var listener: Listener? = null

    val loginClient: SignInPlugin =
        GoogleSignInFactory("speaking_sign_with_google", null).creator.createPlugin(activity.activity)

    override fun onSuccess(channel: String?, idToken: String?, email: String?) {
        val loginData = AccountApi.LoginData()
        loginData.isSolvilixApp = 1
        loginData.appName = channel
        loginData.oauthCode = idToken
        @Suppress("UNCHECKED_CAST")
        val registerOnNotFound = i_2(this) as Func1<Throwable, Observable<UserDetail>>
        // Released with the screen, so a late reply does not reach a destroyed activity.
        activity.addStateListener(
            Renderable.State.DESTROY,
            Renderable.SubscriptionReleaser(
                AccountApiProvider.getInstance(activity.context).api
                    .loginCallback(loginData)
                    .onErrorResumeNext(registerOnNotFound)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { userDetail -> listener?.onSuccess?.invoke(userDetail, email) },
                        { error -> listener?.onError?.invoke(error.message) })
            )
        )
    }

    // A cancelled Google dialog only takes the loading away; the user stays on the login choices.
    override fun onCancel() {
        activity.hideLoading()
    }

    override fun onFailure(status: Int, msg: String?) {
        listener?.onError?.invoke(msg)
    }
}

/*
 * Drives the splash screen's login step. On attach it clears the stored user, wires the Google,
 * SMS and second-step SMS buttons, and fades in the login container. It also sets the agreement
 * text and prepares a muted, looping background video. Google sign-in goes through a lazily built
 * GoogleLoginHelper. Its client gets activity results only through handleActivityResult, so the
 * splash activity must forward them here. Success hands the auth code to activity.login, failure
 * hides loading and shows a toast, and the player created with this state must be freed through
 * release.
 */
package com.talvobex.speaking.biz.splash.login

import android.animation.ObjectAnimator
import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import auth.GoogleLoginHelper
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.getString
import com.talvobex.speaking.biz.login.CommonWebViewActivity
import com.talvobex.speaking.biz.login.Config
import com.talvobex.speaking.biz.login.SmsLoginActivity
import com.talvobex.speaking.biz.splash.SplashActivity
import com.talvobex.speaking.biz.splash.SplashController
import com.talvobex.speaking.databinding.ActivitySplashBinding
import com.talvobex.speaking.utils.ClickableListenerSpan
import com.solvilix.lib.runtime.ui.ActivityPage
import com.solvilix.tools.media.MediaPlayer
import app.media.MediaRequest
import tracking.LoginEventHelper
import widget.TextViewRunnable

class LoginState(private val activity: SplashActivity, private val binding: ActivitySplashBinding) :
    SplashController {

    companion object {

        /**
         * Builds the consent sentence from plain text plus two spans, Privacy of Policy and Terms
         * of Service, and hands the result to the text view. Each span covers its whole phrase,
         * from 0 to its length, and carries both a click span and an underline. The click span
         * opens its Config page in CommonWebViewActivity and is tinted with the given color
         * resource.
         */
        fun setAgreementText(activity: ActivityPage, textView: TextView, color: Int) {
            // 'By continuing, you agree to Privacy of Policy & Terms of Service.'
            val ssb = SpannableStringBuilder("By continuing, you agree to ")
            SpannableString("Privacy of Policy").apply {
                setSpan(
                    ClickableListenerSpan(
                        { CommonWebViewActivity.startWebView(activity.context, Config.PRIVACYPOLICY) },
                        ContextCompat.getColor(activity.context, color)
                    ),
                    0,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.append(this)
            }

            ssb.append(" & ")
            SpannableString("Terms of Service.").apply {
                setSpan(
                    ClickableListenerSpan(
                        { CommonWebViewActivity.startWebView(activity.context, Config.TERMSSERVICE) },
                        ContextCompat.getColor(activity.context, color)
                    ),
                    0,
                    length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                setSpan(UnderlineSpan(), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.append(this)
            }
            // The finished builder is not set directly; it goes to a TextViewRunnable posted to
            // the view's message queue, so it runs on the UI thread after the current pass.
            textView.post(TextViewRunnable(
                textView, ssb, 1
            ))
        }
    }

    private val clickListener = LoginClickListener()

    /**
     * Built only on first access, either by the Google button or by a forwarded activity result.
     * The listener is set here once, so every sign-in reuses the same callbacks.
     */
    private val loginHelper by lazy {
        val helper = GoogleLoginHelper(activity)
        helper.listener = GoogleLoginHelper.Listener().apply {
            onSuccess = { _, authCode: String? -> activity.login(authCode) }
            // An empty or null error message falls back to the unkown_issue_2 string, so the toast
            // is never blank.
            onError = {
                helper.activity.hideLoading()
                helper.activity.showToast(if (TextUtils.isEmpty(it)) getString(R.string.unkown_issue_2) else it)
            }
        }
        helper
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwarding here is what lets the Google client finish sign-in and reach onSuccess or
        // onError; reading loginHelper creates the helper if needed.
        loginHelper.loginClient.onActivityResult(requestCode, resultCode, data)
    }

    override fun attach(activity: SplashActivity) {
        // Any stored user is dropped before the login choices appear.
        account.UserManager.clearUser(this.activity)
        with(binding){
            chooseGoogleLogin.setOnClickListener(clickListener)
            containerLogo.visibility = View.GONE
            sms.setOnClickListener(clickListener)
            sms2Step.setOnClickListener(clickListener)
            setAgreementText(this@LoginState.activity,  binding.tvProtocol, R.color.agreement)
            binding.containerLogin.let {
                // Alpha animates from 0 to 1 over 800 ms. The view is made visible in the same
                // frame, so the fade is what the user sees.
                ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f).apply {
                    duration = 800L
                    start()
                }
                it.visibility = View.VISIBLE
            }
            binding.video.let {
                // Points the player at the bundled login video asset; volume 0 and repeat-one from
                // the player's setup make it a silent loop.
                val uri =
                    MediaRequest.Builder().apply { assetPath = "video/login.mp4" }.build()
                player.bindRenderer(it)
                player.prepare(uri)
            }
        }
    }

    /**
     * Created with the state, before attach runs, and bound to the video view here and again in
     * attach.
     */
    private val player = MediaPlayer(activity).apply {
        bindRenderer(binding.video)
        setVolume(0f)
        setRepeatMode(MediaPlayer.RepeatMode.REPEAT_MODE_ONE)
    }

    override fun release() {
        player.release()
    }

    /**
     * Returning false leaves back-press handling to the activity.
     */
    override fun handleBackPressed(): Boolean = false

    /**
     * One listener serves all three buttons and tells them apart by view identity.
     */
    inner class LoginClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            when (v) {
                binding.chooseGoogleLogin -> {
                    LoginEventHelper.track(3)
                    activity.showLoading(null)
                    val helper = loginHelper
                    // The helper itself is set as the client's listener before each sign-in, and
                    // the loading shown above stays until a callback hides it.
                    helper.loginClient.setListener(helper)
                    helper.loginClient.signIn()
                }
                binding.sms -> {
                    // The first SMS tap only reveals the second-step button.
                    binding.sms2Step.visibility = View.VISIBLE
                }
                binding.sms2Step -> {
                    // The SMS screen opens for a result with request code 1214, and the
                    // second-step button hides again so the next SMS login starts from the first
                    // tap.
                    activity.startActivityForResult(Intent(activity, SmsLoginActivity::class.java), 1214)
                    binding.sms2Step.visibility = View.GONE
                }
            }
        }
    }
}

/*
 * Phone-number login screen that wires the phone and code fields, a send-code countdown, the login
 * button and a clickable policy line. One LoginInputWatcher on both fields works out which buttons
 * are enabled after every edit. Phone validity is only a fixed 13-character length. The lateinit
 * timer is created in onViewReady and read by the watcher and by onDestroy, so both depend on
 * onViewReady having run first.
 */
package com.talvobex.speaking.biz.login

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import clicks.SubmitClickHandler
import com.talvobex.speaking.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.home.fragement.ClickHandler
import com.talvobex.speaking.databinding.ActivitySmsLoginBinding
import com.talvobex.speaking.utils.ClickableListenerSpan
import inputhelper.PhoneTextWatcher
import inputhelper.SendCodeTimer
import widget.TextViewRunnable

/**
 * description ： Android端手机号登录页
 */
class SmsLoginActivity : BaseViewBindActivity<ActivitySmsLoginBinding>() {
    lateinit var mTimeHelper: SendCodeTimer
    val inputWatcher = LoginInputWatcher()

    val phoneNumber: String
        get() {
            val editable = mBinding.etPhone.text
            // Strips Unicode separator characters only when the raw text is exactly 13 characters
            // long, and otherwise returns an empty string. For example, "123 4567 8901" (13 chars)
            // gives "12345678901", while 11 bare digits give "" because the length test runs
            // before stripping.
            return if (!TextUtils.isEmpty(editable) && editable!!.length == 13) {
                editable.toString().replace("\\p{Z}+".toRegex(), "")
            } else ""
        }

    override fun onViewReady(savedInstanceState: Bundle?) {
        mBinding.etPhone.accessibilityDelegate = PhoneAccessibilityDelegate()
        mBinding.etPhone.addTextChangedListener(inputWatcher)
        // TextView notifies watchers in the order they were added, so inputWatcher sees each phone
        // edit before PhoneTextWatcher does.
        mBinding.etPhone.addTextChangedListener(PhoneTextWatcher(mBinding.etPhone))

        mBinding.etCode.addTextChangedListener(inputWatcher)
        mBinding.etCode.accessibilityDelegate = CodeAccessibilityDelegate()

        /**
         * 登录按钮
         */
        mBinding.btnLogin.contentDescription = LocaleManager.getString(R.string.accessibility_login_state)

        /**
         * 获取验证码
         */
        mTimeHelper = SendCodeTimer(60000L, 1000, mBinding.btnSendCode)

        mBinding.btnSendCode.setOnClickListener(ClickHandler(this, 1))

        /**
         * 登录按钮
         */
        mBinding.btnLogin.setOnClickListener(SubmitClickHandler(this, DEFAULT_FLAG))

        /**
         * Privacy Policy
         */
        val tvPrivacy: TextView = mBinding.tvProtocol
        val sps = SpannableStringBuilder().apply {
            append("By continuing, you agree to ")
            SpannableString("Privacy of Policy").apply {
                // Both span pairs cover offsets 0 to 17, the full length of each 17-character
                // label including the final period, so changing either label text means changing
                // these bounds too. INCLUSIVE_EXCLUSIVE extends a span over text inserted at its
                // start but not at its end.
                setSpan(ClickableListenerSpan({
                    CommonWebViewActivity.startWebView(this@SmsLoginActivity, Config.PRIVACYPOLICY)
                }, ContextCompat.getColor(this@SmsLoginActivity, R.color.blue_168eff)), 0, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(UnderlineSpan(), 0, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.run {
                append(this)
            }
            append(" & ")
            SpannableString("Terms of Service.").apply {
                setSpan(ClickableListenerSpan({
                    CommonWebViewActivity.startWebView(this@SmsLoginActivity, Config.TERMSSERVICE)
                }, ContextCompat.getColor(this@SmsLoginActivity, R.color.blue_168eff)), 0, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(UnderlineSpan(), 0, 17, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }.run {
                append(this)
            }
        }
        // Posted to the view's message queue, so it runs on the UI thread after onViewReady
        // returns rather than during it.
        tvPrivacy.post(TextViewRunnable(tvPrivacy, sps, 1))
    }

    fun isPhoneValid(): Boolean {
        val editable: Editable = mBinding.etPhone.text
        // Same 13-character test as phoneNumber; the characters themselves are not checked.
        return !TextUtils.isEmpty(editable) && editable.length == 13
    }

    companion object {
        /**
         * 0：登录
         */
        const val DEFAULT_FLAG = 0
    }

    override fun onDestroy() {
        mTimeHelper.cancel()
        super.onDestroy()
    }

    /**
     * @description 登录输入监听
     */
    inner class LoginInputWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            mBinding.btnLogin.isEnabled = isPhoneValid() && !TextUtils.isEmpty(mBinding.etCode.text)
            // Message 1 is pending while the send-code countdown is running
            if (!mTimeHelper.handler.hasMessages(1)) {
                // Skipped during the countdown so that an edit cannot re-enable send-code before
                // the countdown ends.
                mBinding.btnSendCode.isEnabled = isPhoneValid()
            }
        }
    }

    class CodeAccessibilityDelegate : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Set after super, so it overrides the node text the default delegate filled in;
            // screen readers then announce the localized prompt rather than what was typed.
            info.text = LocaleManager.getString(R.string.accessibility_enter_code)
        }
    }

    class PhoneAccessibilityDelegate : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Same override as CodeAccessibilityDelegate, with the phone-entry prompt.
            info.text = LocaleManager.getString(R.string.accessibility_enter_phone)
        }
    }
}

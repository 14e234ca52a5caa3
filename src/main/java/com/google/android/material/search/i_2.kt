package com.google.android.material.search

import android.text.TextUtils
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import logging.Logger
import auth.GoogleLoginHelper
import app.util3.AppUtils
import com.google.android.material.navigation.NavigationBarView
import com.talvobex.speaking.biz.account.api.AccountApi
import com.talvobex.speaking.biz.account.api.AccountApiProvider
import com.talvobex.speaking.biz.account.api.AccountApi.TokenTalvobex as Token
import com.solvilix.base.http.Model
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail
import retrofit2.adapter.rxjava.HttpException

/**
 * GoogleLoginHelper's not-found step: target is the helper. (Material 1.4 has no SearchView, so
 * the insets role this object also filled is not built.)
 */
class i_2(val target: Any) : rx.functions.Func1<Any?, Any?> {

    override fun call(o: Any?): Any? {
        val helper = target as GoogleLoginHelper
        val e = o as Throwable
        Logger.logger.error("BayGoogleLoginHelper", e)
        // Errors other than not-found are passed to rx.Observable.error unchanged.
        return if (!AppUtils.isNotFound(e)) {
            rx.Observable.error<UserDetail>(e)
        } else {
            var result: Token? = null
            if (e is HttpException) {
                val response = e.response()
                try {
                    // use closes the error body even when parsing throws.
                    result = response?.errorBody()?.use { responseBody ->
                        Model.fromJson(responseBody.string(), Token::class.java)
                    }
                } catch (throwable: Throwable) {
                    // an error body that cannot be read or closed yields no token
                }
            }
            // A missing or empty token gets the same result as any other failure. Otherwise the
            // token is sent in a register call.
            if (result == null || TextUtils.isEmpty(result.token)) rx.Observable.error<UserDetail>(e) else {
                val registerData = AccountApi.RegisterData()
                registerData.token = result.token
                registerData.appName = "speaking_sign_with_google"
                AccountApiProvider.getInstance(helper.activity.getContext()).api.registerCallback(registerData)
            }
        }
    }
}

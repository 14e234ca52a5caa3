package com.talvobex.speaking.biz.partner.api

import android.content.Context
import app.util3.AppUtils
import rx.Observable

object PartnersApiProvider {
    @JvmField
    var api: PartnersApi? = null

    // Creates the service on first use, as SplashActivity does when it finds none.
    @JvmStatic
    fun getPartnersApi(context: Context): PartnersApi {
        if (api == null) {
            api = AppUtils.createApiService(context, PartnersApi::class.java)
        }
        return api!!
    }

    @JvmStatic
    fun getUserSetting(): Observable<PartnersApi.UserSetting> {
        return api!!.getUserSetting()
    }
}

package com.talvobex.speaking.biz.home.api

import android.content.Context
import app.util3.AppUtils

object HomeApiHolder {
    /**
     * Null until a caller creates the service.
     */
    var api: HomeApi? = null

    // Creates the service on first use, then hands the shared one out.
    @JvmStatic
    fun getInstance(context: Context): HomeApi {
        if (api == null) {
            api = AppUtils.createApiService(context, HomeApi::class.java)
        }
        return api!!
    }
}

package com.talvobex.speaking.biz.home.api

import android.content.Context
import app.util3.AppUtils
import rx.Observable

object MineApiHolder {
    var mineApi: MineAPI? = null

    // Creates the service on first use, as the callers that set mineApi themselves do.
    fun getInstance(context: Context): MineAPI {
        if (mineApi == null) {
            mineApi = AppUtils.createApiService(context, MineAPI::class.java)
        }
        return mineApi!!
    }

    fun fetchUserVip(): Observable<MineAPI.UserVIP> {
        // Throws NullPointerException if mineApi was never set.
        return mineApi!!.fetchUserVip()
    }
}

package com.talvobex.speaking.biz.home.api

import rx.Observable

object MineApiHolder {
    var mineApi: MineAPI? = null

    fun fetchUserVip(): Observable<MineAPI.UserVIP> {
        // Throws NullPointerException if mineApi was never set.
        return mineApi!!.fetchUserVip()
    }
}

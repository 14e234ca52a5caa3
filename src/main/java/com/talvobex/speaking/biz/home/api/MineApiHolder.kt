package com.talvobex.speaking.biz.home.api

import sl.d_2

object MineApiHolder {
    var mineApi: MineAPI? = null

    fun fetchUserVip(): d_2<MineAPI.UserVIP> {
        // Throws NullPointerException if mineApi was never set.
        return mineApi!!.fetchUserVip()
    }
}

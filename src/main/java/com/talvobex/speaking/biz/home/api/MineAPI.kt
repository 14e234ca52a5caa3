/*
 * Retrofit service with one GET call that emits the user's VIP record as an RxJava Observable,
 * plus that record type and its status codes.
 */
package com.talvobex.speaking.biz.home.api

import androidx.annotation.Keep
import retrofit2.http.GET
import rx.Observable

interface MineAPI {

    @GET("/moses/vip/user_vip/info")
    fun fetchUserVip(): Observable<UserVIP>

    @Keep
    data class UserVIP(
            var id: String,
            var title: String,
            var description: String,
            var vipType: Int,
            var expireAt: String,
            val status: Int
    ) {

        // True only for status 1 (VIP_STATUS_BASIC), so status 0 and status 2 both give false.
        fun isVip(): Boolean {
            return status == VIP_STATUS_BASIC
        }

        companion object {
            const val VIP_STATUS_NOT = 0
            const val VIP_STATUS_BASIC = 1
            const val VIP_STATUS_SIX_BEER = 2
        }
    }

}

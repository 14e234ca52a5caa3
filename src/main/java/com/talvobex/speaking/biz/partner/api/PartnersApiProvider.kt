package com.talvobex.speaking.biz.partner.api

import rx.Observable

object PartnersApiProvider {
    @JvmField
    var partnersApi: PartnersApi? = null

    @JvmStatic
    fun getUserSetting(): Observable<PartnersApi.UserSetting> {
        return partnersApi!!.getUserSetting()
    }
}

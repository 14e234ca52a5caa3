package com.talvobex.speaking.biz.partner.api

import rx.Observable

object PartnersApiProvider {
    @JvmField
    var api: PartnersApi? = null

    @JvmStatic
    fun getUserSetting(): Observable<PartnersApi.UserSetting> {
        return api!!.getUserSetting()
    }
}

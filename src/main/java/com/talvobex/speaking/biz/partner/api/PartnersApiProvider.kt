package com.talvobex.speaking.biz.partner.api

import sl.d_2

object PartnersApiProvider {
    @JvmField
    var partnersApi: PartnersApi? = null

    @JvmStatic
    fun getUserSetting(): d_2<PartnersApi.UserSetting> {
        return partnersApi!!.getUserSetting()
    }
}

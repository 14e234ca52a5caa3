package com.talvobex.speaking.biz.paragraph.api

import core.AppContext
import network.AppUtils

object ParagraphApiHolder {
    @JvmField
    val paragraphApi: ParagraphApi =
        AppUtils.createApiService(AppContext.get(), ParagraphApi::class.java)

}

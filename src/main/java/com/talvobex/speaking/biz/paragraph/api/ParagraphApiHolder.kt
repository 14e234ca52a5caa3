package com.talvobex.speaking.biz.paragraph.api

import core.AppContext
import app.util3.AppUtils

object ParagraphApiHolder {
    @JvmField
    val paragraphApi: ParagraphApi =
        AppUtils.createApiService(AppContext.get(), ParagraphApi::class.java)

}

/*
 * Holds a single ParagraphApi service, built by AppUtils.createApiService when this object is
 * first used.
 */
package com.talvobex.speaking.biz.paragraph.api

import appcontext.AppContextHolder
import app.util3.AppUtils

object ParagraphApiHolder {
    @JvmField
    val paragraphApi: ParagraphApi =
        AppUtils.createApiService(AppContextHolder.context, ParagraphApi::class.java)

}

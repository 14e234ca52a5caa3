package com.talvobex.speaking.biz.home.api

object HomeApiHolder {
    /**
     * Null until a caller creates the service.
     */
    var api: HomeApi? = null
}

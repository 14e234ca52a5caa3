package com.talvobex.speaking.biz.home.api

object HomeApiHolder {
    /**
     * Must be assigned before first read, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: HomeApi
}

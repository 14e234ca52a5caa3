/*
 * Holds one process-wide WriteApiProvider and builds the WriteApi service lazily on the first get
 * call. Because get is synchronized, concurrent first callers share a single instance.
 */
package com.talvobex.speaking.biz.write.api

import android.content.Context
import app.util3.AppUtils

class WriteApiProvider(val api: WriteApi){

    companion object {
        @Volatile private var instance: WriteApiProvider? = null

        @Synchronized operator fun get(context: Context): WriteApiProvider {
            if (instance == null) {
                val api = AppUtils.createApiService(context, WriteApi::class.java)
                instance = WriteApiProvider(api)
            }

            return instance!!
        }
    }
}

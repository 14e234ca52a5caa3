/*
 * Keeps one lazily created ProfileApi service behind a synchronized getInstance. The context given
 * on the first call builds the service, and later calls ignore their argument.
 */
package com.talvobex.speaking.biz.profile.api

import android.content.Context
import app.util3.AppUtils

class ProfileApiHolder private constructor(val mApi: ProfileApi) {
    companion object {
        @Volatile
        private var instance: ProfileApiHolder? = null

        @Synchronized
        fun getInstance(context: Context): ProfileApiHolder {
            if (instance == null) {
                val api = AppUtils.createApiService(context, ProfileApi::class.java)
                instance = ProfileApiHolder(api)
            }
            return instance!!
        }
    }
}

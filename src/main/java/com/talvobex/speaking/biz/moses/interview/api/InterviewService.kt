package com.talvobex.speaking.biz.moses.interview.api

import android.content.Context
import app.util3.AppUtils

class InterviewService private constructor(val api: InterviewApi) {

    companion object {

        // Shared instance of the service
        @Volatile
        var instance: InterviewService? = null

        /**
         * Builds the shared instance on the first call; later calls ignore the context.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): InterviewService {
            if (instance == null) {
                instance = InterviewService(AppUtils.createApiService(context, InterviewApi::class.java))
            }
            return instance!!
        }
    }
}

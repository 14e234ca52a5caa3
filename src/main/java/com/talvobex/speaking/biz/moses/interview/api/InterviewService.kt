package com.talvobex.speaking.biz.moses.interview.api

class InterviewService private constructor(val api: InterviewApi) {

    companion object {

        // Shared instance of the service
        @Volatile
        var instance: InterviewService? = null
    }
}

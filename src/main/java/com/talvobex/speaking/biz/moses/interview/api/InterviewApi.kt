/*
 * Retrofit endpoint that initialises a user interview by id and emits the returned chat setup,
 * with partner, prompt and job name, through an RxJava Observable.
 */
package com.talvobex.speaking.biz.moses.interview.api

import androidx.annotation.Keep
import com.talvobex.speaking.biz.partner.api.PartnersApi
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

interface InterviewApi {

    @Keep
    data class InterviewCookie(
        val chatUuid: Long,
        val partner: PartnersApi.Partner,
        val processChatTurnCount: Int,
        val userInterview: UserInterview,
        val messageUuid: Long,
        val partialMessageUuid: Long
    )

    @Keep
    data class UserInterview(val prompt: String, val jobName: String)

    /**
     * The id string fills the {id} path segment.
     */
    @POST("moses/user_interviews/{id}/init")
    fun initInterview(@Path("id") id: String): Observable<InterviewCookie>

}

/*
 * Loads an interview session as an Observable. It fetches the user setting first, then
 * InterviewRuntimeLoader zips the init call for interviewId with the chat signatures into an
 * InterviewReviewSession.
 */
package com.talvobex.speaking.biz.moses.chat.review.page

import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider
import app.util3.AppUtils
import app.interview.review.InterviewReviewSession
import rx.Observable

/** 先拉取用户设置，再加载面试与签名，最后组装 [InterviewReviewSession]。 */
class InterviewPartnerLoader(
        private val interviewId: String
) : (ReviewModeHost<InterviewReviewSession>) -> Observable<InterviewReviewSession> {

    override fun invoke(host: ReviewModeHost<InterviewReviewSession>): Observable<InterviewReviewSession> {
        val context = host.context
        // The shared PartnersApi is created on the first load that finds it missing and reused
        // after that.
        if (PartnersApiProvider.api == null) {
            PartnersApiProvider.api = AppUtils.createApiService(context, PartnersApi::class.java)
        }
        return PartnersApiProvider.getUserSetting()
                .flatMap(InterviewRuntimeLoader(context, interviewId, host)::invoke)
    }

}

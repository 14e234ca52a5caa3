package com.talvobex.speaking.biz.moses.chat.review.page

import android.content.Context
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.moses.interview.api.InterviewService
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.partner.api.PartnersApi
import app.interview.review.InterviewReviewSession
import rx.Observable

/** 远端加载「初始化面试 + 签名」 → 组装 [InterviewReviewSession]。 */
class InterviewRuntimeLoader(
        private val context: Context,
        private val interviewId: String,
        private val host: ReviewModeHost<InterviewReviewSession>
) : (PartnersApi.UserSetting) -> Observable<out InterviewReviewSession> {

    /**
     * Starts the init call for interviewId and joins it with the chat signatures through Observable.zip.
     * The session is built by a factory bound to this user setting.
     */
    override fun invoke(setting: PartnersApi.UserSetting): Observable<InterviewReviewSession> {
        val interview = InterviewService.getInstance(context)
                .api
                .initInterview(interviewId)
        // Called before ChatApiService.signatures is read. Its return value is not used.
        ChatApiService.getInstance(context)
        return Observable.zip(interview, ChatApiService.getSignatures(), InterviewRuntimeFactory(host, setting)::invoke)
    }
}

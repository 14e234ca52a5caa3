package com.talvobex.speaking.biz.moses.chat.review.page

import com.talvobex.speaking.biz.moses.chat.api.SignatureHelper
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.interview.api.InterviewApi
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.partner.api.PartnersApi
import app.interview.review.InterviewReviewSession

/**
 * Used as a function value so the loader can pass invoke to d_2.u. The signature key and signature
 * go through SignatureHelper.buildSignatures, and the cookie is passed on unchanged.
 */
class InterviewRuntimeFactory(
    private val host: ReviewModeHost<InterviewReviewSession>,
    private val setting: PartnersApi.UserSetting
) : (InterviewApi.InterviewCookie, ChatApi.Signatures) -> InterviewReviewSession {
    override fun invoke(
        cookie: InterviewApi.InterviewCookie,
        signatures: ChatApi.Signatures
    ): InterviewReviewSession {
        return InterviewReviewSession(
            host, setting,
            SignatureHelper.buildSignatures(signatures.key, signatures.signature), cookie
        )
    }

}

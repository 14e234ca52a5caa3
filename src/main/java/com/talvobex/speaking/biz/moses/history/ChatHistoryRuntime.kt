package com.talvobex.speaking.biz.moses.history

import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.solvilix.base.android.BaseActivity
import app.interview.review.InterviewReviewSession
import chat.ChatFragmentHost

/**
 * Runtime for a replayed chat. Chat uuid, partner and signature come from the loaded data. host
 * must be a BaseActivity, or the cast throws ClassCastException.
 */
class ChatHistoryRuntime(
    host: ReviewModeHost<out ChatFragmentHost>,
    userSetting: PartnersApi.UserSetting,
    val history: ChatApi.ChatHistory,
    signatures: ChatApi.Signatures
) : ChatFragmentHost(
    host, history.chat.chatUuid,
    userSetting,
    history.chat.partner,
    signatures.signature,
    ChatHistoryDirProvider(host as BaseActivity)
) {

    /**
     * The title falls back from the scene name, to the interview trace name, to a fixed label for
     * personalized scenes.
     */
    override fun getTitle(): String {
        history.chat.scene?.let {
            return it.name
        }
        if (history.chat.userInterview != null) {
            return InterviewReviewSession.TRACE_NAME
        }
        return "定制化场景"
    }
}

/*
 * Contract for the exam review chat board. A caller gets a Token from getToken and passes it back
 * to showText, showLoading and showResult. clearContent, showScore, showRetry, hideLoading and
 * scrollToBottom take no token and act on the board as a whole. release is the last call.
 * setChatId and setBootReason supply context for the board. Loader produces ExamRuntime
 * observables, either through load or through restart from a given question.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import android.content.Context
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.talvobex.speaking.biz.moses.msg.RhsMessageRenderer
import com.talvobex.speaking.biz.moses.msg.RhsTextMessageRenderer
import com.talvobex.speaking.biz.moses.sst.SttEngine
import rx.Observable

interface ExamMessageBoard {

    fun setChatId(chatId: String)

    fun setBootReason(bootReason: BootReason)

    fun getToken(): Token

    fun showText(token: Token, text: String)

    fun showLoading(token: Token)

    fun showResult(token: Token)

    fun clearContent()

    fun showScore()

    fun showRetry()

    fun hideLoading()

    fun scrollToBottom()

    fun release()

    /**
     * The loading item defaults to a text item holding only spaces; result and msg start null and
     * are set later. Because this is a data class, equality and hashCode change once result or msg
     * is assigned.
     */
    data class Token(
            val loading: RhsTextMessageRenderer.RhsTextMessageItem = RhsTextMessageRenderer.RhsTextMessageItem("   "),
            var result: SttEngine.RecognizeResult? = null,
            var msg: RhsMessageRenderer.RhsMessageData? = null)

    /**
     * restart takes a specific question and load does not; both accept a nullable page and return
     * an observable rather than a runtime directly.
     */
    interface Loader {

        fun restart(context: Context, question: ExamApi.Question, page: Page<ExamApi.Question>?): Observable<ExamRuntime>

        fun load(context: Context, page: Page<ExamApi.Question>?): Observable<ExamRuntime>
    }
}

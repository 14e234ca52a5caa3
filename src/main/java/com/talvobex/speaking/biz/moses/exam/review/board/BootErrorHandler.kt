/*
 * Handles a failed start of the exam review board. An HTTP 428 response sends the user to the
 * purchase screen, and any other failure shows a short toast.
 */
package com.talvobex.speaking.biz.moses.exam.review.board

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.solvilix.base.http.resp.v3.RespException

internal class BootErrorHandler(private val reason: BootReason, private val impl: ExamMessageBoardImpl, private val context: Context) : Function1<Throwable?, Unit> {

    override fun invoke(err: Throwable?) {
        val httpError = err as? RespException
        // HTTP 428 asks for a purchase instead of showing an error
        if (httpError?.httpCode == 428) {
            // If the start was already for a purchase, the purchase screen is not opened again,
            // and the handler still returns without a toast.
            if (reason != BootReason.PURCHASE) {
                impl.host.showPurchase(ReviewModeHost.PurchaseReason.CHAT_DURATION)
            }
            return
        }
        val message = err?.message
        // A null error, or a null or empty message, falls back to the localized connection-error
        // text.
        val content = if (TextUtils.isEmpty(message)) LocaleManager.getString(R.string.moses_tip_connection_error) else message
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
    }
}

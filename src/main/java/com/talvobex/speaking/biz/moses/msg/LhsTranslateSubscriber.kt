/*
 * Receives the translation of one left-hand message and stores the text and translationStatus in
 * that message's data. It updates the renderer's views only while the renderer is still bound to
 * that same data object. translationStatus is set to 0 on error and to 2 on completion.
 */
package com.talvobex.speaking.biz.moses.msg

import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.databinding.ItemExamLhsMessageResponseBinding
import com.solvilix.base.http.resp.v3.RespException
import rx.Subscriber

class LhsTranslateSubscriber(
    private val holder: LhsMessageRenderer.LhsMessageData,
    private val renderer: LhsMessageRenderer,
): Subscriber<ChatApi.TranslateResp>() {


    override fun onNext(translateResp: ChatApi.TranslateResp) {
        holder.chineseContent = translateResp.content
        // This is an identity check. If the renderer has been rebound to other data, only the
        // stored text changes and the visible views stay as they are.
        if(holder === renderer.boundData){
            (renderer.binding as ItemExamLhsMessageResponseBinding).run {
                tvVoiceContentCn.setText(holder.chineseContent)
            }
        }
    }


    override fun onError(e: Throwable) {
        holder.translationStatus = 0

        if(holder === renderer.boundData){
            renderer.updateTranslationState()

            // Errors that are not RespException stop here. An HTTP 428 asks the host to show
            // purchase with reason CHAT_DURATION.
            val exp = e as? RespException ?: return
            if(exp.httpCode == 428){
                renderer.boundData!!.runtime.host.showPurchase(ReviewModeHost.PurchaseReason.CHAT_DURATION)
            }
        }
    }


    override fun onCompleted() {
        holder.translationStatus = 2

        if(holder === renderer.boundData){
            renderer.updateTranslationState()
        }

    }

}

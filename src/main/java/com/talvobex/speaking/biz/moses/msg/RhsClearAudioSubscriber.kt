package com.talvobex.speaking.biz.moses.msg

import com.google.gson.JsonElement
import rx.Subscriber

/**
 * Drops the stored favorite id of the message once the request succeeds.
 */
class RhsClearAudioSubscriber(
    private val holder: RhsMessageRenderer.RhsMessageData,
): Subscriber<JsonElement>() {

    override fun onNext(jsonElement: JsonElement?) {
        // Throws if audioMessage is null; failures are ignored, so id stays set.
        holder.audioMessage!!.id = null

    }


    override fun onError(e: Throwable?) {

    }

    override fun onCompleted() {

    }



}

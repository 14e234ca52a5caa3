package com.talvobex.speaking.biz.moses.chat.api

/**
 * Builds the value sent as the "s" query parameter of the chat requests from the key and
 * signature returned by the signatures endpoint.
 */
object SignatureHelper {

    /** The key, a dot, then the signature, so the server can take both back out of one value. */
    @JvmStatic
    fun buildSignatures(key: String, signature: String): String = "$key.$signature"
}

/*
 * Holds one chat message's audio, optional grammar-check holder, storage token and like flag; like
 * defaults to false and id to null.
 */
package com.talvobex.speaking.biz.moses.msg

import com.talvobex.speaking.biz.api.OssApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import util.holder.ValueHolder

data class FavoritesMessageMeta(
    var audio: String,
    var audioType: String? = null,
    var chatMessageId: String,
    var grammarAsyncValue: ValueHolder<ChatApi.GrammarCheckResp>? = null,
    var oss: OssApi.OssToken? = null,
    var like: Boolean = false,
    var id: String? = null,
)

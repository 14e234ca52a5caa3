/*
 * Provides the CacheDirProvider directory for chat history: getDirectory passes the current user's
 * id, the value 8 and the name "chat_history" to a_2.m, and recomputes the result on every call.
 */
package com.talvobex.speaking.biz.moses.history

import android.content.Context
import account.UserManager
import cache.CacheDirProvider
import com.alibaba.sdk.android.oss.common.utils.a_2
import java.util.HashMap

class ChatHistoryDirProvider(private val context: Context) : CacheDirProvider {
    private val keyMap = HashMap<String, String>()
    private val dirPath = HashMap<String, String>()

    override fun getDirectory(): String {
        // 8 selects the cache storage type of the user directory
        return a_2.m(UserManager.getUserId(context), 8, "chat_history")
    }

}

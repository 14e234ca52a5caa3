/*
 * Gives the cache layer a directory string for the current user, built by a_2.m from the user id,
 * the value 8 and "exam_rec".
 */
package com.talvobex.speaking.biz.moses.exam.review

import account.UserManager
import android.content.Context
import cache.CacheDirProvider
import com.alibaba.sdk.android.oss.common.utils.a_2

class ExamRecDirProvider(val context: Context) : CacheDirProvider {
    init {
        // Created but never stored
        HashMap<Any, Any>()
        HashMap<Any, Any>()
    }

    /**
     * The user id is read again on every call.
     */
    override fun getDirectory(): String {
        // 8: cache directory type
        return a_2.m(UserManager.getUserId(context), 8, "exam_rec")
    }
}

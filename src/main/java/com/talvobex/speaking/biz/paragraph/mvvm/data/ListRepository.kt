/*
 * Wraps paragraphApi calls from ParagraphApiHolder in runInIO so callers get suspend functions for
 * paged paragraph lists, paragraph balance and VIP info; zipBalanceAndVip runs the balance and VIP
 * requests together and pairs the results.
 */
package com.talvobex.speaking.biz.paragraph.mvvm.data

import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.paragraph.api.ParagraphApi
import com.talvobex.speaking.biz.paragraph.api.ParagraphApiHolder
import com.talvobex.speaking.biz.paragraph.api.runInIO
import kotlinx.coroutines.async

class ListRepository {
    val api = ParagraphApiHolder
    suspend fun getParagraphs(page: Int, status: Int): Page<ParagraphApi.ParagraphItem> = runInIO() {
        // Page size is fixed at 10, while page and status pass through unchanged.
        api.paragraphApi.getParagraphs(10, page, status)
    }

    suspend fun zipBalanceAndVip(): Pair<ParagraphApi.ParagraphBalance, MineAPI.UserVIP> = runInIO() {
        // Both requests start before either is awaited, so they overlap inside the scope runInIO
        // supplies.
        val balance = this.async {
            api.paragraphApi.getParagraphBalance()
        }
        val vip = this.async {
            api.paragraphApi.getUserVipInfo()
        }
        balance.await() to vip.await()
    }

    suspend fun fetchUserProfile(): MineAPI.UserVIP = runInIO() {
        api.paragraphApi.getUserVipInfo()
    }

    suspend fun getParagraphBalance(): ParagraphApi.ParagraphBalance = runInIO() {
        api.paragraphApi.getParagraphBalance()
    }
}

/*
 * On cleanup, asks the application to start ExtensiveReviewService with the extra "cmd" set to 1,
 * then calls Logger.appenderFlush.
 */
package com.talvobex.speaking.biz.bootstrap

import android.content.Context
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveReviewService
import logging.Logger
import cleanup.CleanupHook

class ExtensiveReviewStarter(
    private val owner: SpeakingApplication
) : CleanupHook {
    override fun onCleanup(context: Context, reason: String?) {
        val intent = ExtensiveReviewService.createIntent(owner)
        intent.putExtra("cmd", 1)
        owner.startService(intent)

        // 刷新日志
        Logger.appenderFlush(true)
    }
}

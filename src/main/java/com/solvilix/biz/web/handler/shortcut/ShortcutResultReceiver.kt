/*
 * Receives the broadcast sent when a requested shortcut is pinned, logs it and unregisters itself,
 * so each receiver from addPinnedShortcut handles one result.
 */
package com.solvilix.biz.web.handler.shortcut

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import logging.Logger

class ShortcutResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        Logger.logger.d("shortcut", "add success")
        context.unregisterReceiver(this)
    }
}

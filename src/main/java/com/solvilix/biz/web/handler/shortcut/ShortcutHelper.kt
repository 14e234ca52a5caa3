/*
 * Builds a pinned home-screen shortcut that opens a web URL. createShortcut loads the icon bitmap
 * with Glide, and the load's success or failure callback calls addPinnedShortcut with either that
 * bitmap or the app's launcher icon. addPinnedShortcut checks launcher support and existing pins,
 * registers a ShortcutResultReceiver for the result broadcast, then asks ShortcutManager to pin
 * the shortcut.
 */
package com.solvilix.biz.web.handler.shortcut

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.widget.Toast
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

fun addPinnedShortcut(
    context: Context,
    id: String,
    intent: Intent,
    icon: Icon,
    shortLabel: String,
    longLabel: String,
    addRepair: Boolean
) {
    // The !! makes a missing ShortcutManager throw a NullPointerException instead of returning.
    val shortcutManager: ShortcutManager = context.getSystemService(ShortcutManager::class.java)!!
    // Check if the app supports pinned shortcuts.
    if (!shortcutManager.isRequestPinShortcutSupported) {
        // Unsupported launchers end here silently, with no toast or dialog.
        return
    }
    val shortcutInfo: ShortcutInfo = ShortcutInfo.Builder(context, id)
        .setIntent(intent)
        .setShortLabel(shortLabel)
        .setLongLabel(longLabel)
        .setIcon(icon)
        .build()
    var pinnedShortcuts: MutableList<ShortcutInfo>? = null
    // If reading the pinned list throws, pinnedShortcuts stays null, the duplicate check finds
    // nothing and the pin request still goes ahead.
    try {
        pinnedShortcuts = shortcutManager.pinnedShortcuts
    } catch (ignore: Exception) {
    }
    // A shortcut with the same id is already pinned
    var isHad = false
    pinnedShortcuts?.forEach {
        if (it.id == shortcutInfo.id) {
            isHad = true
            // return@forEach only ends this lambda call, so the scan goes on, but isHad stays
            // true.
            return@forEach
        }
    }
    if (isHad) {
        Toast.makeText(context, "该快捷方式已存在", Toast.LENGTH_SHORT).show()
        return
    }
    val pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(shortcutInfo)
    // This action matches the IntentFilter registered next, so the result broadcast reaches that
    // receiver.
    pinnedShortcutCallbackIntent.action = "add_pinned_shortcut"
    // A fresh receiver is registered on every call before the request is sent; it unregisters
    // itself after its first broadcast.
    context.registerReceiver(ShortcutResultReceiver(), IntentFilter("add_pinned_shortcut"))
    PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, pinnedShortcutCallbackIntent, 0)
    val successCallback = PendingIntent.getBroadcast(
        context,
        0,
        pinnedShortcutCallbackIntent,
        0
    )
    PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0, pinnedShortcutCallbackIntent, 0)
    // The IntentSender fires once the launcher has pinned the shortcut.
    shortcutManager.requestPinShortcut(shortcutInfo, successCallback.intentSender)
    // The tip dialog opens straight after the request, without waiting for the result.
    if (addRepair) ShortcutTipDialog(context).show()
}

fun createShortcut(
    context: Context,
    shortcutId: String,
    webUrl: String,
    shortcutIconUrl: String,
    shortcutName: String,
    showTip: Boolean
) {
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(webUrl)
    val target = ShortcutIconTarget(ShortcutIconCallbacks().apply {
        // Both the short and long label use shortcutName.
        onIconLoaded = {
            addPinnedShortcut(
                context,
                shortcutId,
                intent,
                Icon.createWithBitmap(it),
                shortcutName,
                shortcutName,
                showTip
            )
        }
        // A failed icon load falls back to the app's own launcher icon, so a bad icon URL still
        // yields a shortcut.
        onIconFailed = {
            addPinnedShortcut(
                context,
                shortcutId,
                intent,
                Icon.createWithResource(context, context.applicationInfo.icon),
                shortcutName,
                shortcutName,
                showTip
            )
        }
    })
    // Glide loads asynchronously, so addPinnedShortcut runs later from the target callback, not
    // within this call.
    Glide.with(context).asBitmap().load(shortcutIconUrl)
        .into(target)
}

package com.talvobex.speaking.biz.extensive.core.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

/**
 * Hosts the extensive-review playback core, so playback outlives the screens that bind to it.
 * The core is made on the first bind; command 1 stops playback and the service.
 */
class ExtensiveReviewService : Service() {
  private val registry = SubscriptionRegistry()
  private var core: ExtensiveCoreImpl? = null

  override fun onBind(intent: Intent): IBinder {
    return core ?: ExtensiveCoreImpl(this, registry).also { core = it }
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    if (intent?.getIntExtra("cmd", 0) == 1) {
      core?.getPlayer()?.stop()
      stopSelf()
    }
    return START_NOT_STICKY
  }

  override fun onDestroy() {
    core?.getPlayer()?.stop()
    for (group in registry.subscriptions.keys.toList()) {
      registry.unsubscribe(group)
    }
    super.onDestroy()
  }

  companion object {
    fun createIntent(context: Context): Intent = Intent(context, ExtensiveReviewService::class.java)

    fun bind(context: Context): Intent = createIntent(context)
  }
}

/*
 * Keeps extensive-review playback running apart from its screens. A screen that binds gets the
 * ExtensiveCoreImpl as its binder. The core is built once and shared with later binds, and
 * notificationCallback listens to its player, so each lesson change, stop or finish redraws one
 * notification. While a lesson plays, the service starts itself and runs in the foreground. When
 * playback stops, the notification stays but no longer holds the foreground. The notification's
 * buttons come back to onStartCommand as intents with a cmd extra.
 */
package com.talvobex.speaking.biz.extensive.core.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.review.ExtensiveReviewActivity
import playback.PlaybackCallback

/**
 * Hosts the extensive-review playback core, so playback outlives the screens that bind to it.
 * The core is made on the first bind; while a lesson plays the service runs in the foreground
 * with the player's notification (layout_extensive_notification and its big form), whose
 * buttons send the commands: 1 stops playback and the service, 2 plays or pauses, 3 and 4 go to
 * the next and previous sentence.
 */
class ExtensiveReviewService : Service() {
  /**
   * Shared with the core; onDestroy unsubscribes every group still in it.
   */
  private val registry = SubscriptionRegistry()
  private var core: ExtensiveCoreImpl? = null

  private val notificationCallback = object : PlaybackCallback() {
    override fun onLessonChanged(lesson: UserLesson) = showNotification(lesson, true)

    // Uses the player's current lesson; nothing is shown if the core or its lesson is null.
    override fun onPlaybackStopped() {
      core?.player?.lesson?.let { showNotification(it, false) }
    }

    override fun onLessonFinished(lesson: UserLesson?) {
      lesson?.let { showNotification(it, false) }
    }
  }

  override fun onBind(intent: Intent): IBinder {
    return core ?: ExtensiveCoreImpl(this, registry).also {
      core = it
      it.getPlayer().addListener(notificationCallback)
    }
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // Null until a screen has bound, so the commands do nothing before that.
    val player = core?.getPlayer()
    when (intent?.getIntExtra("cmd", 0)) {
      // Close: playback stops, the notification is removed with the foreground state, and the
      // service ends.
      1 -> {
        player?.stop()
        stopForeground(true)
        stopSelf()
      }
      2 -> player?.toggle()
      3 -> player?.next()
      4 -> player?.isPlaying()
    }
    // The system does not restart the service after killing it.
    return START_NOT_STICKY
  }

  private fun showNotification(lesson: UserLesson, playing: Boolean) {
    val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Channels exist only from Android 8 (O); creating it again with the same id on later updates
    // doesn't add a second channel.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      manager.createNotificationChannel(NotificationChannel(CHANNEL_ID,
        getString(R.string.extensive_notification_channel), NotificationManager.IMPORTANCE_LOW))
    }
    val small = remoteViews(R.layout.layout_extensive_notification, lesson, playing)
    val big = remoteViews(R.layout.layout_extensive_notification_big, lesson, playing)
    // Tapping the notification body opens the review screen for this lesson.
    val open = PendingIntent.getActivity(this, 0,
      ExtensiveReviewActivity.createIntent(this, lesson.id), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    val notification = NotificationCompat.Builder(this, CHANNEL_ID)
      .setSmallIcon(R.drawable.icon_extensive_logo_48x48)
      .setContentTitle(lesson.title)
      .setCustomContentView(small)
      .setCustomBigContentView(big)
      .setContentIntent(open)
      .setOngoing(playing)
      .build()
    if (playing) {
      // Started as well as bound, so playback goes on when the screens unbind.
      startService(createIntent(this))
      startForeground(NOTIFICATION_ID, notification)
    } else {
      // Passing false keeps the notification, which notify then updates to the play icon and a
      // dismissible state.
      stopForeground(false)
      manager.notify(NOTIFICATION_ID, notification)
    }
  }

  private fun remoteViews(layout: Int, lesson: UserLesson, playing: Boolean): RemoteViews {
    val views = RemoteViews(packageName, layout)
    views.setTextViewText(R.id.title, lesson.title)
    views.setImageViewResource(R.id.media_switch,
      if (playing) R.drawable.icon_extensive_notification_pause else R.drawable.icon_extensive_notification_play)
    // The request code is the command number, so each button gets its own PendingIntent; otherwise
    // intents differing only in extras would share one.
    views.setOnClickPendingIntent(R.id.close, command(1))
    views.setOnClickPendingIntent(R.id.media_switch, command(2))
    views.setOnClickPendingIntent(R.id.next_lesson, command(3))
    views.setOnClickPendingIntent(R.id.prev_lesson, command(4))
    return views
  }

  private fun command(cmd: Int): PendingIntent =
    PendingIntent.getService(this, cmd, createIntent(this).putExtra("cmd", cmd), PendingIntent.FLAG_IMMUTABLE)

  override fun onDestroy() {
    core?.getPlayer()?.stop()
    // The keys are copied to a list first, so the loop walks a fixed set of groups while it
    // unsubscribes them.
    for (group in registry.subscriptions.keys.toList()) {
      registry.unsubscribe(group)
    }
    super.onDestroy()
  }

  companion object {
    private const val CHANNEL_ID = "extensive_player"
    private const val NOTIFICATION_ID = 1301

    fun createIntent(context: Context): Intent = Intent(context, ExtensiveReviewService::class.java)

    /**
     * The same intent as createIntent; binding with it reaches onBind.
     */
    fun bind(context: Context): Intent = createIntent(context)
  }
}

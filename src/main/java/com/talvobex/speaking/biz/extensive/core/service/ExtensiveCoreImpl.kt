/*
 * Runs on the service side of the ExtensiveCore binder. It owns an ExtensivePlayerImpl and a
 * subtitle mode stored per user in preferences. The player reports progress through a callback
 * built in init; once a lesson passes 80%, that callback asks the server to mark it finished and
 * passes the reply to LessonFinishedSubscriber, which notifies the listeners held here. getState
 * copies the player's fields into a parcelable snapshot.
 */
package com.talvobex.speaking.biz.extensive.core.service

import android.content.Context
import account.UserManager
import androidx.collection.LongSparseArray
import com.talvobex.speaking.biz.extensive.api.ExtensiveApiService
import com.talvobex.speaking.biz.extensive.api.UserLesson
import extensive.player.ipc.ExtensiveCore
import extensive.player.ipc.ExtensivePlayerRemote
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import rx.android.schedulers.AndroidSchedulers
import app.util4.PreferenceUtils
import rx.schedulers.Schedulers

/** Extensive review core service. */
class ExtensiveCoreImpl(
  private val context: Context,
  private val dispatcher: SubscriptionRegistry
) : ExtensiveCore.ExtensiveCoreStub() {
  @JvmField internal val player: ExtensivePlayerImpl
  private var subtitleMode: ExtensiveCoreClient.SubtitleMode
  /**
   * Keyed by listener.position, so registering a second listener with the same position replaces
   * the first; 10 is only the starting capacity.
   */
  val listeners = LongSparseArray<ExtensiveCoreListener>(10)

  init {
    // The threshold uses Long integer division: a duration of 100000 gives 80000, so a progress of
    // 79999 returns early and 80000 goes on; a duration of 7 gives 28/5 = 5.
    val markLessonFinished: (UserLesson, Long, Long) -> Unit = lambda@{ lesson, progress, duration ->
      if (lesson.hasFinished || duration <= 0 || progress < 4 * duration / 5) {
        return@lambda
      }
      // This is set before the request is sent, so later progress ticks do not send it again, and
      // it stays true even if every retry fails.
      lesson.hasFinished = true
      // retry(3) resubscribes up to three more times after an error before onError reaches the
      // subscriber.
      dispatcher.subscribe(
        "extensive.core.markLessonFinished",
        ExtensiveApiService.getInstance(context).api
          .markLessonsFinished(mapOf("lesson_id" to lesson.id))
          .retry(3)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(LessonFinishedSubscriber(lesson, this@ExtensiveCoreImpl))
      )
    }
    // The player can only be built after the lambda exists, because the lambda is passed to its
    // constructor.
    player = ExtensivePlayerImpl(context, dispatcher, markLessonFinished)
    // The key appends the user id, so each user keeps a separate mode; when nothing is stored, the
    // default is ALL (code 1).
    subtitleMode =
      ExtensiveCoreClient.subtitleModeFromCode(
        PreferenceUtils.getInt(
          context,
          "subtitle_mode" + UserManager.getUserIdStr(context),
          ExtensiveCoreClient.SubtitleMode.ALL.code
        )
      )
  }

  override fun registerPlaybackListener(listener: ExtensiveCoreListener) {
    listeners.put(listener.position, listener)
  }

  override fun unregisterPlaybackListener(listener: ExtensiveCoreListener) {
    listeners.remove(listener.position)
  }

  override fun getPlayer(): ExtensivePlayerRemote {
    return player
  }

  override fun getCurrentIndex(): Int {
    // Returns the loop mode code (1 to 3).
    return player.loopMode.code
  }

  override fun setPlaybackSpeed(i: Int) {
    player.applySpeed(ExtensiveCoreClient.speedFromCode(i))
  }

  override fun setPlaybackMode(i: Int) {
    player.applyLoopMode(ExtensiveCoreClient.loopModeFromCode(i))
  }

  override fun getState(): ExtensiveCoreState {
    return ExtensiveCoreState(
      player.lesson,
      player.loopMode,
      player.speed,
      subtitleMode,
      // The remote player's isPrepared() reports its playing flag (its isPlaying() steps back a sentence).
      player.isPrepared()
    )
  }

  override fun seekTo(i: Int) {
    // The argument is stored before it is checked; a value outside 1 to 4 is persisted, and then
    // the lookup throws.
    PreferenceUtils.putInt(context, "subtitle_mode" + UserManager.getUserIdStr(context), i)
    subtitleMode = ExtensiveCoreClient.subtitleModeFromCode(i)
  }

  override fun getProgress(): Int {
    // Returns the subtitle mode code (1 to 4).
    return subtitleMode.code
  }

  companion object {
    const val defaultIndex = 0
  }
}

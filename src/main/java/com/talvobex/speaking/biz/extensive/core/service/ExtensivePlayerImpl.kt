/*
 * Runs lesson playback behind a remote player interface: it wraps one MediaPlayer, forwards its
 * events to remote listeners, and moves through a lesson sentence by sentence. playLesson and the
 * seek paths go through startPlayback, which sets lesson, lessonIds and currentSentence and
 * reloads the request. Player events come back through the callback installed in init, which may
 * fetch and chain the next lesson through requestManager and PlaybackNextSubscriber. Sentence
 * navigation relies on findSentence over the lesson's sentence list.
 */
package com.talvobex.speaking.biz.extensive.core.service

import android.content.Context

import androidx.collection.LongSparseArray

import app.media.MediaRequest
import app.media.PlayerCallback
import app.player.ExoMediaPlayer

import com.talvobex.speaking.biz.extensive.api.ExtensiveApiService
import com.talvobex.speaking.biz.extensive.api.LessonIds
import com.talvobex.speaking.biz.extensive.api.LessonSentence
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.solvilix.tools.media.MediaPlayer

import extensive.player.ipc.ExtensivePlaybackListener
import extensive.player.ipc.ExtensivePlayerRemote

import logging.Logger

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * requestManager keeps subscriptions under string keys so a pending next-lesson fetch can be
 * cancelled by name; onProgress is called with the current lesson on every progress event once a
 * lesson is set.
 */
internal class ExtensivePlayerImpl(
    private val context: Context,
    private val requestManager: SubscriptionRegistry,
    private val onProgress: (UserLesson, Long, Long) -> Unit
) : ExtensivePlayerRemote.ExtensivePlayerStub() {

    /**
     * Set by startPlayback and used as the request tag; while it is null, next and isPlaying
     * return false and onFinish does not chain.
     */
    var lesson: UserLesson? = null

    /**
     * Lesson id list that onFinish walks to pick the next lesson; null turns chaining off.
     */
    private var lessonIds: LessonIds? = null

    /**
     * Stored value that startPlayback reapplies on every reload.
     */
    @JvmField var speed = ExtensiveCoreClient.Speed.SPEED_1_0

    /**
     * LOOP_LESSON becomes the player's repeat-one mode, LOOP_SENTENCE is handled here in
     * onProgress, and LOOP_NONE allows chaining to the next lesson.
     */
    var loopMode = ExtensiveCoreClient.LoopMode.LOOP_NONE
    /**
     * Bounds used by the sentence loop; null means onProgress never jumps back.
     */
    private var currentSentence: LessonSentence? = null

    /**
     * Set by onError and cleared by startPlayback; while set, onFinish does not chain.
     */
    private var playError: Throwable? = null

    /**
     * True from onStart until onPrepare, onError or onFinish; isPrepared returns it and toggle
     * uses it to choose pause or play.
     */
    private var playing = false

    /**
     * Holds the duration from the latest progress event, which playbackPosition returns when the
     * player reports a negative duration.
     */
    private var lastPosition = 0L

    val mediaPlayer = run {
        val builder = MediaPlayer.Builder(context)
        builder.options.audioFocusFlag = 32
        MediaPlayer(builder)
    }

    /**
     * Keyed by each listener's position value, so adding a listener with the same key replaces the
     * earlier one.
     */
    private val listeners = LongSparseArray<ExtensivePlaybackListener>(10)

    init {
        // Each handler reads the listener count once and wraps every call in its own try/catch, so
        // one failing listener is logged and the rest are still notified.
        mediaPlayer.setEventListener(object : PlayerCallback {
            override fun onBuffering(buffering: Boolean) {
                val size = listeners.size()
                for (i in 0 until size) {
                    try {
                        // Buffering changes are passed on as onPlayingChanged.
                        listeners.valueAt(i).onPlayingChanged(buffering)
                    } catch (e: Throwable) {
                        Logger.error("ExtensivePlayerImpl", "onBuffering error", e)
                    }
                }
            }

            override fun onPrepare(item: MediaRequest) {
                playing = false
                val size = listeners.size()
                for (i in 0 until size) {
                    try {
                        listeners.valueAt(i).onCompleted()
                    } catch (e: Throwable) {
                        Logger.error("ExtensivePlayerImpl", "onPause error", e)
                    }
                }
            }

            override fun onError(e: Throwable) {
                // Recording the error blocks the next-lesson chaining in onFinish until
                // startPlayback clears it.
                playError = e
                playing = false
                val size = listeners.size()
                for (i in 0 until size) {
                    try {
                        val listener = listeners.valueAt(i)
                        listener.onStatusChanged(e.message ?: "unknown error")
                    } catch (throwable: Throwable) {
                        Logger.error("ExtensivePlayerImpl", "onPlayError error", throwable)
                    }
                }
            }

            override fun onFinish(item: MediaRequest) {
                playing = false
                val size = listeners.size()
                for (i in 0 until size) {
                    try {
                        // The tag is the UserLesson that startPlayback attached to the request.
                        listeners.valueAt(i).onLessonPrepared(item.tag as UserLesson)
                    } catch (e: Throwable) {
                        Logger.error("ExtensivePlayerImpl", "onPlayCompleted error", e)
                    }
                }
                // The chaining below is skipped when a listener has started playback again.
                if (mediaPlayer.isPlaying()) {
                    return
                }
                // Without looping, a cleanly finished lesson moves on to the next one in the list
                if (loopMode == ExtensiveCoreClient.LoopMode.LOOP_NONE) {
                    val ids = lessonIds
                    if (ids != null && playError == null) {
                        val current = lesson
                        if (current != null) {
                            // Example: ids [7, 8, 9] with current lesson 8 gives index 1, which is
                            // below 2, so lesson 9 is fetched. Lesson 9 gives index 2, so nothing
                            // is fetched. A lesson missing from the list gives -1, so nothing is
                            // fetched.
                            val index = ids.lessonIds.indexOfFirst { it == current.id }
                            if (index >= 0 && index < ids.lessonIds.size - 1) {
                                val nextIndex = index + 1
                                if (nextIndex >= ids.lessonIds.size) {
                                    return
                                }
                                // The fixed key lets startPlayback cancel this fetch. The fetch
                                // runs on the IO scheduler and its result reaches
                                // PlaybackNextSubscriber on the main thread.
                                requestManager.subscribe(
                                    "extensive.player.pickNextLesson",
                                    ExtensiveApiService.getInstance(context).fetchUserLesson(ids.lessonIds[nextIndex])
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(PlaybackNextSubscriber(this@ExtensivePlayerImpl, ids))
                                )
                            }
                            return
                        }
                    }
                }
            }

            override fun onProgress(position: Long, duration: Long) {
                lastPosition = duration
                val size = listeners.size()
                for (i in 0 until size) {
                    try {
                        listeners.valueAt(i).onProgress(position, duration)
                    } catch (e: Throwable) {
                        Logger.error("ExtensivePlayerImpl", "onSeek error", e)
                    }
                }
                val current = lesson
                if (current != null) {
                    // The external callback runs after all listeners have been notified.
                    this@ExtensivePlayerImpl.onProgress(current, position, duration)
                }
                // Sentence loop: jump back once the sentence end is passed
                if (loopMode == ExtensiveCoreClient.LoopMode.LOOP_SENTENCE) {
                    val sentence = currentSentence
                    // Example: sentence 1000 to 2500 and position 2600 leads to seekTo(1000). If
                    // the player is still playing, seekTo then reloads the lesson with the
                    // sentence found at 1000.
                    if (sentence != null && position >= sentence.endTime) {
                        seekTo(currentSentence!!.startTime)
                    }
                }
            }

            override fun onStart(item: MediaRequest) {
                playing = true
                val size = listeners.size()
                for (i in 0 until size) {
                    try {
                        listeners.valueAt(i).onLessonChanged(item.tag as UserLesson)
                    } catch (e: Throwable) {
                        Logger.error("ExtensivePlayerImpl", "onPlay error", e)
                    }
                }
            }
        })
    }

    /**
     * Returns the media duration, read under the same lock that startPlayback uses, and falls back
     * to the stored duration while the player reports a negative value.
     */
    val playbackPosition: Long
        get() {
            val duration = synchronized(mediaPlayer) {
                (mediaPlayer.player as ExoMediaPlayer).duration
            }
            return if (duration < 0) lastPosition else duration
        }

    /**
     * Read straight from the player without taking the lock.
     */
    val playerPosition: Long
        get() = mediaPlayer.getCurrentPosition()

    override fun isPrepared(): Boolean {
        return playing
    }

    override fun addListener(listener: ExtensivePlaybackListener?) {
        // The listener must be non-null, because a null one throws here.
        val position = listener!!.position
        // The key packs the caller's pid into the high 32 bits and its id into the low 32 bits
        val events = "addListener: $position, pid: ${position shr 32}, id: ${position and 0xffffffffL}"
        Logger.info("ExtensivePlayer", events)
        listeners.put(position, listener)
    }

    /**
     * Picks the sentence at or after the current position. A position in the gap before that
     * sentence seeks to its start. A position inside it moves on to the following sentence, or
     * restarts it if it is the last. Example: with sentences 0–1000 and 1200–2000, position 500
     * goes to 1200, and position 1100 also goes to 1200.
     */
    override fun next(): Boolean {
        if (lesson == null) {
            return false
        }
        val current = playerPosition
        val destination = findSentence(lesson!!.sentences, current, true) ?: return false
        if (current < destination.startTime || current > destination.endTime) {
            seekToSentence(destination)
            return true
        }
        val index = lesson!!.sentences.indexOf(destination)
        val next = index + 1
        if (next >= lesson!!.sentences.size) {
            seekToSentence(destination)
            return true
        }
        seekToSentence(lesson!!.sentences[next])
        return true
    }

    override fun playLesson(item: UserLesson?, lessons: LessonIds?) {
        // In sentence-loop mode the lesson must have at least one sentence, and looping starts on
        // the first one.
        val sentence = if (loopMode == ExtensiveCoreClient.LoopMode.LOOP_SENTENCE) item!!.sentences[0] else null
        startPlayback(item!!, lessons, false, sentence)
    }

    fun startPlayback(item: UserLesson, lessons: LessonIds?, continuePlay: Boolean, sentence: LessonSentence?) {
        // Cancelling first means a late next-lesson result cannot replace the lesson loaded here.
        requestManager.unsubscribe("extensive.player.pickNextLesson")
        mediaPlayer.stop()
        playError = null
        lesson = item
        lessonIds = lessons
        val request = MediaRequest.Builder().apply {
            // Media type 2 uses the audio URL; any other type uses the video URL.
            this.extraUrls.add(if (item.mediaType == 2) item.audioUrl else item.videoUrl)
            this.tag = item
        }.build()
        synchronized(mediaPlayer) {
            (mediaPlayer.player as ExoMediaPlayer).play(request)
        }
        mediaPlayer.setSpeed(speed.speed)
        applyLoopMode(loopMode)
        // Set after applyLoopMode, which finds a sentence from the position the player had before.
        currentSentence = sentence
        // With continuePlay the request is reloaded at the current speed and loop mode but not
        // started. The seek paths start it and then seek.
        if (!continuePlay) {
            mediaPlayer.play()
        }
    }

    override fun removeListener(listener: ExtensivePlaybackListener?) {
        val position = listener!!.position
        val events = "removeListener: $position, pid: ${position shr 32}, id: ${position and 0xffffffffL}"
        Logger.info("ExtensivePlayer", events)
        listeners.remove(position)
    }

    /**
     * Listeners are told the target position first. In sentence-loop mode the sentence containing
     * the target becomes the loop bounds. If the player is playing or buffering, the lesson is
     * reloaded, which requires lesson to be set, and the seek then runs.
     */
    override fun seekTo(p: Long) {
        val size = listeners.size()
        for (i in 0 until size) {
            try {
                val listener = listeners.valueAt(i)
                listener.onProgress(p, playbackPosition)
            } catch (e: Throwable) {
                Logger.error("ExtensivePlayerImpl", "onSeek error", e)
            }
        }
        val sentence = updateCurrentSentence(p)
        if (mediaPlayer.isBuffering() || mediaPlayer.isPlaying()) {
            // Outside sentence-loop mode the sentence is null, so the reload also clears
            // currentSentence.
            startPlayback(lesson!!, lessonIds, false, sentence)
        }
        mediaPlayer.seekTo(p)
    }

    fun seekToSentence(sentence: LessonSentence) {
        val size = listeners.size()
        for (i in 0 until size) {
            try {
                val listener = listeners.valueAt(i)
                listener.onProgress(sentence.startTime, playbackPosition)
            } catch (e: Throwable) {
                Logger.error("ExtensivePlayerImpl", "onSeek error", e)
            }
        }
        // In other modes currentSentence keeps its value, although a reload below still replaces
        // it with this sentence.
        if (loopMode == ExtensiveCoreClient.LoopMode.LOOP_SENTENCE) {
            currentSentence = sentence
        }
        if ((mediaPlayer.isBuffering() || mediaPlayer.isPlaying()) && lesson != null) {
            startPlayback(lesson!!, lessonIds, false, sentence)
        }
        mediaPlayer.seekTo(sentence.startTime)
    }

    /**
     * Outside sentence-loop mode it returns null and leaves currentSentence unchanged.
     */
    fun updateCurrentSentence(position: Long): LessonSentence? {
        if (loopMode == ExtensiveCoreClient.LoopMode.LOOP_SENTENCE && lesson != null) {
            currentSentence = findSentence(lesson!!.sentences, position, true)
            return currentSentence
        }
        return null
    }

    override fun stop() {
        mediaPlayer.stop()
    }

    /**
     * While the player is playing or buffering and a lesson list is set, this advances one
     * sentence. If there is no list, or next fails, the lesson is restarted from the beginning.
     * When the player is idle, the playing flag decides between pause and play.
     */
    override fun toggle() {
        if (mediaPlayer.isPlaying() || mediaPlayer.isBuffering()) {
            if (lessonIds != null && next()) {
                return
            }
            lesson?.let { playLesson(it, lessonIds) }
            return
        }
        if (playing) {
            mediaPlayer.pause()
        } else {
            mediaPlayer.play()
        }
    }

    fun applySpeed(newSpeed: ExtensiveCoreClient.Speed) {
        speed = newSpeed
        mediaPlayer.setSpeed(newSpeed.speed)
    }

    fun applyLoopMode(repeatMode: ExtensiveCoreClient.LoopMode) {
        loopMode = repeatMode
        // Only LOOP_LESSON enables repeat-one on the player, and the loop sentence is then
        // recomputed from the current position.
        mediaPlayer.setRepeatMode(if (repeatMode == ExtensiveCoreClient.LoopMode.LOOP_LESSON) MediaPlayer.RepeatMode.REPEAT_MODE_ONE else MediaPlayer.RepeatMode.REPEAT_MODE_OFF)
        updateCurrentSentence(mediaPlayer.getCurrentPosition())
    }

    /**
     * Finds the sentence at or before the current position. If the position is inside that
     * sentence and a sentence precedes it, this seeks to the previous one; otherwise it seeks to
     * the found sentence's start. Example: with sentences 0–1000 and 1200–2000, position 1500
     * seeks to 0, and position 1100 also seeks to 0.
     */
    override fun isPlaying(): Boolean {
        if (lesson == null) {
            return false
        }
        val time = playerPosition
        val sentence = findSentence(lesson!!.sentences, time, false) ?: return false
        if (time >= sentence.startTime && time <= sentence.endTime) {
            val previous = lesson!!.sentences.indexOf(sentence) - 1
            if (previous >= 0) {
                seekToSentence(lesson!!.sentences[previous])
                return true
            }
        }
        seekToSentence(sentence)
        return true
    }

    companion object {

        /**
         * Binary search that expects sentences sorted by time and not overlapping. It returns the
         * sentence containing the time, or, from the last sentence probed, the neighbour after the
         * time when isNext is set, or the neighbour before it when isNext is not. An empty list
         * gives null.
         */
        @JvmStatic
        fun findSentence(sentences: List<LessonSentence>, time: Long, isNext: Boolean): LessonSentence? {
            // Last sentence visited by the search, used as the anchor when no sentence contains the time
            var nearest: LessonSentence? = null
            val res = sentences.binarySearch {
                nearest = it
                when {
                    time < it.startTime -> 1
                    time > it.endTime -> -1
                    else -> 0
                }
            }
            if (res >= 0 && res < sentences.size) {
                return sentences[res]
            }
            if (nearest == null) {
                return null
            }
            if (isNext) {
                if (time <= nearest!!.startTime) {
                    return nearest
                }
                val index = sentences.indexOf(nearest!!)
                if (index < sentences.size - 1) {
                    return sentences[index + 1]
                }
                return nearest
            }
            // Backward search: the probed sentence is returned when it ends at or before the time;
            // otherwise the one before it is returned, or the probed sentence itself when it is
            // first.
            if (time >= nearest!!.endTime) {
                return nearest
            }
            val index = sentences.indexOf(nearest!!)
            if (index > 0) {
                return sentences[index - 1]
            }
            return nearest
        }
    }
}

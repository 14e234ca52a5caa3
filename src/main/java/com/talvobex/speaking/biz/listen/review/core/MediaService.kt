/*
 * Keeps one process-wide audio player that plays a LessonTimeline, tracks its sentences and passes
 * player events to registered listeners. Callers drive it through the companion's methods, which
 * all go through getService. play() must run first, since every player callback dereferences the
 * subtitle it sets. The callbacks update state, report progress, mark the lesson finished past 80%
 * of its duration, loop the current sentence in LOOP_SENTENCE mode, and in LOOP_NONE mode ask the
 * PlaybackList for the next lesson when one ends.
 */
package com.talvobex.speaking.biz.listen.review.core

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.os.SystemClock
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.listen.api.ListenApiService
import com.solvilix.tools.media.MediaPlayer
import app.lesson.LessonTimeline
import app.lesson.SentenceItem
import logging.Logger
import app.media.MediaRequest
import app.media.PlayerCallback
import rx.schedulers.Schedulers

/**
 * 播放器的核心实现
 *      播放列表,精听
 *      播放控制(播放速度、播放模式)
 */
class MediaService(context: Context) {
    companion object {
        val loopModes = listOf(LoopMode.LOOP_SENTENCE, LoopMode.LOOP_LESSON, LoopMode.LOOP_NONE)
        val speeds = listOf(Speed.SPEED_0_5, Speed.SPEED_0_8, Speed.SPEED_1_0, Speed.SPEED_1_2, Speed.SPEED_1_8, Speed.SPEED_2_0)

        @Volatile
        var instance: MediaService? = null

        /**
         * Creates the instance lazily under a lock and keeps the application context, so the
         * singleton does not hold on to an Activity.
         */
        @Synchronized
        fun getService(context: Context): MediaService {
            if (instance == null) {
                instance = MediaService(context.applicationContext)
            }

            return instance!!
        }

        fun addListener(context: Context, listener: Listener) {
            val service = getService(context)
            service.listeners.add(listener)

            // Sends the current subtitle, loop mode, speed and state at once, so a listener added
            // mid-playback starts in sync.
            listener.onInit(service.subtitle, service.loopMode, service.speed, service.state)
        }

        @Suppress("unused")
        fun removeListener(context: Context, listener: Listener) {
            val service = getService(context)
            // Matches by identity and removes only the first occurrence, returning before the
            // index shift matters.
            for (i in 0 until service.listeners.size) {
                if (service.listeners[i] === listener) {
                    service.listeners.removeAt(i)
                    return
                }
            }
        }

        fun getSubtitle(context: Context): LessonTimeline? {
            return getService(context).subtitle
        }

        /**
         * Cancels any next-lesson load still running, pauses the old audio and resets state and
         * the start time used by the 80% rule. It then prepares the new audio URL with the title
         * as cache mode.
         */
        fun play(context: Context, playbackList: PlaybackList?, subtitle: LessonTimeline) {
            val service = getService(context)

            service.playbackList?.loadingSubscription?.run {
                unsubscribe()
            }

            if (service.subtitle != null) {
                service.player.pause()
            }

            service.state = State.PLAYING
            service.subtitle = subtitle
            service.playbackList = playbackList
            service.sentenceRange = if (service.loopMode == LoopMode.LOOP_SENTENCE && subtitle.sentences.size > 0) subtitle.sentences[0] else null
            service.startTime = SystemClock.elapsedRealtime()
            service.player.prepare(MediaRequest.Builder().apply {
                extraUrls.add(subtitle.lesson.audioUrl)
                cacheMode = subtitle.lesson.title
            }.build())
            // Re-applying speed and loop mode pushes the stored choices onto the player for the
            // new item and recomputes sentenceRange from the player position.
            setSpeed(context, service.speed)
            setLoopMode(context, service.loopMode)
            // A null callback makes this a silent prefetch into the list's cache, so the later
            // call from onFinish can find the next lesson there and play it at once.
            playbackList?.next(context, subtitle, null)
        }

        fun pause(context: Context, message: String? = null) {
            Logger.i("MediaService", "pause: $message")
            getService(context).player.pause()
        }

        fun seekTo(context: Context, progress: Long) {
            val service = getService(context)
            if (service.loopMode == LoopMode.LOOP_SENTENCE) {
                service.subtitle?.let {
                    service.sentenceRange = it.findSentenceOrNext(progress)
                }
            }
            service.player.seekTo(progress)
            // While paused, listeners are told the new position directly, so the display follows
            // the seek.
            if (State.PAUSED == service.state) {
                service.notifyProgress(service.player.getCurrentPosition(), service.player.getDuration())
            }
        }

        /**
         * Only LOOP_LESSON uses the player's own repeat. Sentence looping is done by hand in
         * onProgress, and LOOP_NONE lets onFinish advance the playlist.
         */
        fun setLoopMode(context: Context, repeatMode: LoopMode) {
            val service = getService(context)
            service.loopMode = repeatMode
            service.player.setRepeatMode(
                if (repeatMode == LoopMode.LOOP_LESSON) {
                    MediaPlayer.RepeatMode.REPEAT_MODE_ONE
                } else {
                    MediaPlayer.RepeatMode.REPEAT_MODE_OFF
                }
            )

            val progress = service.player.getCurrentPosition()
            if (service.loopMode == LoopMode.LOOP_SENTENCE) {
                service.subtitle?.let {
                    service.sentenceRange = it.findSentenceOrNext(progress)
                }
            }
        }

        fun setSpeed(context: Context, speed: Speed) {
            val service = getService(context)
            service.speed = speed
            service.player.setSpeed(speed.speed)
        }

        /**
         * Pauses while playing, else resumes; a lesson that ended or failed starts again from its
         * beginning.
         */
        fun toggle(context: Context, message: String? = null) {
            Logger.i("MediaService", "toggle: $message")
            val service = getService(context)
            val subtitle = service.subtitle ?: return
            when (service.state) {
                State.PLAYING -> service.player.pause()
                State.PAUSED -> service.player.play()
                else -> play(context, service.playbackList, subtitle)
            }
        }

        /**
         * Seeks to the first sentence starting after the current position; nothing after the last.
         */
        fun next(context: Context) {
            val service = getService(context)
            val position = service.player.getCurrentPosition()
            // Example: with sentences starting at 0, 2000 and 5000, position 2500 seeks to 5000;
            // at or past 5000 no sentence qualifies and nothing happens.
            service.subtitle?.sentences?.firstOrNull { it.startTime > position }?.let {
                seekTo(context, it.startTime)
            }
        }

        /**
         * Seeks to the sentence before the one playing (or before the position between two
         * sentences); from the first sentence, back to its start.
         */
        fun prev(context: Context) {
            val service = getService(context)
            val subtitle = service.subtitle ?: return
            val position = service.player.getCurrentPosition()
            // Example: for sentences 0–2000, 2000–5000 and 5000–8000, position 6000 gives current
            // 5000, and the last sentence ending by then starts at 2000. Inside the first sentence
            // none qualifies, so the first replays from 0.
            val current = subtitle.findSentenceAt(position)?.startTime ?: position
            (subtitle.sentences.lastOrNull { it.endTime <= current } ?: subtitle.sentences.firstOrNull())?.let {
                seekTo(context, it.startTime)
            }
        }
    }

    /**
     * Changed only in play() and in the player callbacks below, never by pause() or seekTo().
     */
    enum class State {
        IDLE, PLAYING, PAUSED, ERROR
    }

    /**
     * Each option carries the rate passed to the player, its label and its menu item id.
     */
    enum class Speed(val speed: Float, val title: CharSequence, @param:IdRes val id: Int) {
        SPEED_0_5(0.5f, "0.5x", R.id.menu_speed_option_0_5),
        SPEED_0_8(0.8f, "0.8x", R.id.menu_speed_option_0_8),
        SPEED_1_0(1.0f, "1.0x", R.id.menu_speed_option_1_0),
        SPEED_1_2(1.2f, "1.2x", R.id.menu_speed_option_1_2),
        SPEED_1_8(1.8f, "1.8x", R.id.menu_speed_option_1_8),
        SPEED_2_0(2.0f, "2.0x", R.id.menu_speed_option_2_0);

    }

    enum class LoopMode(@param:DrawableRes @field:DrawableRes val res: Int, @param:IdRes @field:IdRes val id: Int) {
        LOOP_SENTENCE(R.drawable.ic_loop_sentence, R.id.loopSentence),
        LOOP_LESSON(R.drawable.ic_loop_lesson, R.id.loopLesson),
        LOOP_NONE(R.drawable.ic_loop_none, R.id.loopNone);
    }

    enum class PlaybackListState {
        NO_MORE,
        LOADING_ERROR,
        LOADED,
        LOADING_NEXT
    }

    val player: MediaPlayer = MediaPlayer(MediaPlayer.Builder(context).apply {
        options.name = "MediaService"
        options.audioFocusFlag = 32
    }).apply {
        setAudioFocusListener(AudioManager.OnAudioFocusChangeListener {
            // do nothing
        })

        setEventListener(object : PlayerCallback {
            override fun onPrepare(item: MediaRequest) {
                state = State.PAUSED
                listeners.map {
                    it.onStateChanged(subtitle!!, state)
                }
            }

            override fun onStart(item: MediaRequest) {
                state = State.PLAYING
                listeners.onEach {
                    it.onStateChanged(subtitle!!, state)
                }
            }

            override fun onBuffering(buffering: Boolean) {
                listeners.map {
                    it.onBuffering(subtitle!!, buffering)
                }
            }

            override fun onError(e: Throwable) {
                state = State.ERROR
                listeners.map {
                    it.onStateChanged(subtitle!!, state)
                }
            }

            override fun onFinish(item: MediaRequest) {
                // isError is read before state becomes IDLE, so a lesson that ended on an error
                // does not advance.
                val isError = state == State.ERROR
                state = State.IDLE
                listeners.map {
                    it.onStateChanged(subtitle!!, state)
                }

                // Only LOOP_NONE advances. With PlaybackListCallback, a cached or freshly loaded
                // next lesson is handed to play().
                subtitle?.takeIf { loopMode == LoopMode.LOOP_NONE && !isError }
                    ?.apply {
                        playbackList?.next(context, this, PlaybackListCallback(this@MediaService, context))
                    }
            }

            @SuppressLint("RestrictedApi")
            override fun onProgress(progress: Long, duration: Long) {
                notifyProgress(progress, duration)

                // 播放了80%的时间以上,自动发送学习记录到服务器
                subtitle
                    ?.takeIf {
                        // The lesson is marked finished locally before the request goes out, so
                        // this filter lets only one submission start per lesson object.
                        !it.lesson.userStatistics.isFinished
                    }
                    ?.let {
                        val elapsed = SystemClock.elapsedRealtime()
                        if (duration > 0) {
                            // Compares elapsed real time since play(), pauses included, with 80%
                            // of the duration. For a duration of 100000 the threshold is 80000.
                            if (elapsed - startTime >= duration * 0.8) {
                                val lesson = it.lesson
                                lesson.userStatistics = lesson.userStatistics.copy(isFinished = true)

                                // Runs on the io scheduler and resubscribes up to six times on
                                // error before LessonFinishObserver logs the failure.
                                ListenApiService.getInstance(context).api.submitUserCourses(
                                    mapOf("course_id" to it.lesson.courseId, "lesson_id" to it.lesson.id)
                                )
                                    .subscribeOn(Schedulers.io())
                                    .retry(6)
                                    .subscribe(LessonFinishObserver(it))
                            }
                        }
                    }

                // Once progress reaches the looped sentence's end, the player jumps back to its
                // start. notifyProgress has already reported that progress, which is why it
                // substitutes the looped sentence.
                if (loopMode == LoopMode.LOOP_SENTENCE) {
                    sentenceRange
                        ?.also {
                            if (progress >= it.endTime) {
                                this@MediaService.player.seekTo(it.startTime)
                            }
                        }
                }
            }
        })
    }

    /**
     * 自动播放
     */
    var playbackList: PlaybackList? = null


    val listeners: MutableList<Listener> = mutableListOf()
    private var startTime: Long = 0
    /**
     * Change it through setLoopMode, so the player's repeat mode and sentenceRange follow.
     */
    var loopMode: LoopMode = LoopMode.LOOP_NONE
    private var state: State = State.IDLE
    private var subtitle: LessonTimeline? = null
    private var speed: Speed = Speed.SPEED_1_0
    /**
     * The sentence looped in LOOP_SENTENCE mode. It is null when the lesson has no sentences or
     * none has been picked.
     */
    private var sentenceRange: SentenceItem? = null

    /**
     * Example: when looping 2000–5000, progress 5050 finds the sentence starting at 5000, which is
     * at or past the loop's end. The looped sentence is reported instead until onProgress seeks
     * back.
     */
    private fun notifyProgress(progress: Long, duration: Long) {
        subtitle
            ?.let { lessonWithCaption ->
                var sentence: SentenceItem? = lessonWithCaption.findSentenceAt(progress)
                if (loopMode == LoopMode.LOOP_SENTENCE) {
                    val range = sentenceRange
                    if (range != null && sentence != null && sentence.startTime >= range.endTime) {
                        sentence = sentenceRange
                    }
                }
                listeners.onEach {
                    it.onProgress(subtitle!!, sentence, progress, duration)
                }
            }
    }

    /**
     * Apart from onInit and onPlaybackListState, callbacks are sent only once play() has set a
     * subtitle.
     */
    interface Listener {
        fun onInit(
            subtitle: LessonTimeline?,
            mode: LoopMode,
            speed: Speed,
            state: State,
        )

        fun onProgress(subtitle: LessonTimeline?, sentence: SentenceItem?, progress: Long, duration: Long)

        fun onStateChanged(subtitle: LessonTimeline?, state: State)

        fun onBuffering(subtitle: LessonTimeline?, buffering: Boolean)

        fun onPlaybackListState(state: PlaybackListState)
    }
}

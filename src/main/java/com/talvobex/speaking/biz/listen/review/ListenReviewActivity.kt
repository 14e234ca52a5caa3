/*
 * Shows a lesson's listening review screen and plays it through MediaService. It reads the lesson
 * and course ids from the intent and loads the lesson, the course's lesson ids, the course and the
 * VIP state in parallel on IO threads. It then builds a PlaybackList whose cache already holds the
 * parsed lesson timeline. On success it registers its own listener, a SubtitleController and a
 * MediaWidget with MediaService and starts playback. That listener sends tracking events and shows
 * or hides loading while the next lesson loads, and onDestroy detaches everything and releases the
 * player.
 */
package com.talvobex.speaking.biz.listen.review

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import com.amplifyframework.storage.s3.R
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.biz.listen.api.ListenApi
import com.talvobex.speaking.biz.listen.api.ListenApiService
import com.talvobex.speaking.biz.listen.review.core.MediaService
import com.talvobex.speaking.biz.listen.review.core.PlaybackList
import com.talvobex.speaking.biz.listen.review.media.MediaWidget
import com.talvobex.speaking.biz.listen.review.subtitle.SubtitleController
import com.talvobex.speaking.databinding.ActivityListenReviewBinding
import app.lesson.LessonParser
import app.lesson.LessonTimeline
import app.lesson.SentenceItem
import rx.Observable
import rx.schedulers.Schedulers
import analytics.tasks.ObservableHelper.Companion.subscribeKt as subscribe2
import analytics.tasks.ObservableHelper.Companion.takeUntilDestroy
import app.tracking2.Tracker

class ListenReviewActivity : BaseViewBindActivity<ActivityListenReviewBinding>() {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Bundles the combined load results so the MediaWidget receives the playback list, the parsed
     * timeline and the VIP state together.
     */
    data class Data(
        val playbackList: PlaybackList,
        val subtitle: LessonTimeline,
        val vip: MineAPI.UserVIP
    )

    /**
     * Stays null until the load succeeds, which is why onDestroy reaches it only through a safe
     * call.
     */
    var subtitleHelper: SubtitleController? = null
    var mediaController: MediaWidget? = null
    var course: ListenApi.Course? = null
    override fun findBaseToolbar(): Toolbar {
        return findViewById(R.id.toolbar)
    }

    /**
     * Id of the last lesson reported as entered. Playing A, pausing and playing A again sends one
     * enter event; moving on to B sends a second one.
     */
    var currentAlbumId: String? = null

    private val playbackListener = object : MediaService.Listener {
        override fun onInit(timeline: LessonTimeline?, loopMode: MediaService.LoopMode, speed: MediaService.Speed, state: MediaService.State) {

        }

        override fun onBuffering(timeline: LessonTimeline?, buffering: Boolean) {

        }

        override fun onProgress(
            timeline: LessonTimeline?,
            sentenceItem: SentenceItem?,
            position: Long,
            duration: Long
        ) {

        }


        // Both branches dereference timeline with !!, so they rely on MediaService passing a
        // non-null timeline for PLAYING and IDLE.
        override fun onStateChanged(timeline: LessonTimeline?, state: MediaService.State) {
            if (state === MediaService.State.PLAYING) {
                // Report page entry only once per lesson
                if (currentAlbumId != timeline!!.lesson.id) {
                    currentAlbumId = timeline.lesson.id
                    Tracker.current().createEvent("Moses_ListenPageEnter").also { event ->
                        event["album_name"] = timeline.lesson.title
                        event["album_id"] = timeline.lesson.id
                        // Falls back to an empty string while course has not been set by the load.
                        event["chapter_name"] = course?.title ?: ""
                        event["chapter_id"] = course?.id ?: ""
                    }.send()
                }
            } else if (state === MediaService.State.IDLE) {
                // Unlike the enter event, the finish event has no de-duplication and is sent on
                // every IDLE state.
                Tracker.current().createEvent("Moses_ListenChapterFinish").also { event ->
                    event["album_name"] = timeline!!.lesson.title
                    event["album_id"] = timeline.lesson.id
                    event["chapter_name"] = course?.title ?: ""
                    event["chapter_id"] = course?.id ?: ""
                }.send()
            }
        }

        // Every state other than LOADING_NEXT hides the indicator.
        override fun onPlaybackListState(state: MediaService.PlaybackListState) {
            if (state === MediaService.PlaybackListState.LOADING_NEXT) {
                showLoading2()
            } else {
                loadingUtils.dismissLoading()
            }
        }
    }

    /**
     * Both ids are required, and the screen closes at once if either one is missing or empty.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val lessonId = intent.getStringExtra("lesson_id")
        if (TextUtils.isEmpty(lessonId)) {
            finish()
            return
        }
        // Maps a missing extra to an empty string, so the emptiness check below covers both cases.
        val courseId = intent.getStringExtra("course_id") ?: ""
        if (TextUtils.isEmpty(courseId)) {
            finish()
            return
        }
        showLoading2()


        // Load the lesson, the course's lesson ids, the course and the VIP state together
        Observable.zip(
            ListenApiService.getInstance(this).fetchLesson(lessonId!!).subscribeOn(Schedulers.io()),
            ListenApiService.getInstance(this).api.getLessonIds2(courseId).subscribeOn(Schedulers.io()),
            ListenApiService.getInstance(this).fetchCourse(courseId).subscribeOn(Schedulers.io()),
            MineApiHolder.getInstance(this).fetchUserVip().subscribeOn(Schedulers.io()),
        ) { lesson, lessonIds, course, vip ->
            this.course = course
            // The playback order comes from the course's lesson ids. The current lesson's timeline
            // is stored in the list's cache under its own id.
            PlaybackList(lessonIds.lessonIds)
                .let {
                    val timeline = LessonParser.parse(lesson)
                    it.cache.put(timeline.lesson.id, timeline)
                    Data(
                        playbackList = it,
                        vip = vip,
                        subtitle = timeline
                    )
                }
        }
            .takeUntilDestroy(this)
            .subscribe2(this, { data: Data ->
                loadingUtils.dismissLoading()
                // Each registration here is undone in onDestroy with the same owner object.
                MediaService.addListener(this, playbackListener)

                SubtitleController(this, binding).also {
                    subtitleHelper = it
                    MediaService.addListener(it.activity, it)
                }
                // course!! relies on the zip combiner having assigned course before emitting.
                MediaWidget(this, binding, data, subtitleHelper!!, course!!).also {
                    mediaController = it
                    // Non-VIP users get a null playback list, so only this lesson's timeline is
                    // played.
                    MediaService.play(it.activity, if (it.data.vip.isVip()) it.data.playbackList else null, it.data.subtitle)
                    MediaService.addListener(it.activity, it)
                }

            }, onError = {
                loadingUtils.dismissLoading()
                showToast(it?.message ?: LocaleManager.getString(R.string.error))
            })
    }

    /**
     * Each registered listener is removed first. The shared service's listener set is then cleared
     * and its player released.
     */
    override fun onDestroy() {
        MediaService.removeListener(this, playbackListener)
        mediaController?.also {
            MediaService.removeListener(it.activity, it)
            // Dismisses a loop dialog that may still be showing before the activity goes away.
            it.loopDialog?.dismiss()
        }
        subtitleHelper?.also {
            MediaService.removeListener(it.activity, it)
        }
        // Stop loading, drop all listeners and release the player
        MediaService.getService(this).also {
            // Stops any next-lesson load that is still running, so it cannot finish after the
            // player has been released.
            it.playbackList?.loadingSubscription?.unsubscribe()
            it.listeners.clear()
            it.player.release()
        }
        // Clears the static reference only after the player has been released.
        MediaService.instance = null
        super.onDestroy()
    }

    override fun onPause() {
        // The string names the caller of the pause, and playback stops whenever the screen leaves
        // the foreground.
        MediaService.pause(this, "ListenReviewActivity.onPause")
        super.onPause()
    }


}

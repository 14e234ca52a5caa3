/*
 * Opens a lesson for review. initData loads the user lesson, then fetches the course's lesson ids
 * and the user's VIP status together. When all three have arrived it attaches to
 * ExtensiveCoreClient and calls render on the main thread. render records a page view, starts
 * playback unless that lesson is already loaded, and builds the media and subtitle widgets on the
 * shared view binding. The media widget is kept so that onDestroy can close its loop dialog.
 */
package com.talvobex.speaking.biz.extensive.review

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat

import app.tracking2.Tracker
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.extensive.api.ExtensiveApiService
import com.talvobex.speaking.biz.extensive.api.LessonIds
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreState
import com.talvobex.speaking.biz.extensive.review.subtitle.ExtensiveSubtitleWidget
import com.talvobex.speaking.biz.home.api.MineAPI
import com.talvobex.speaking.biz.home.api.MineApiHolder
import com.talvobex.speaking.databinding.ActivityExtensiveReviewBinding
import com.trello.rxlifecycle.android.ActivityEvent
import androidx.core.app.NotificationManagerCompat
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ExtensiveReviewActivity : BaseViewBindActivity<ActivityExtensiveReviewBinding>() {
    private var mediaWidget: ExtensiveMediaWidget? = null

    override fun initData(savedInstanceState: Bundle?) {
        // Without a lesson id extra, initData returns at once: nothing is loaded and no
        // notification permission is requested.
        val lessonId = intent.getStringExtra(KEY_LESSON_ID) ?: return
        // Both network stages run on the io scheduler and deliver results on the main thread.
        // bindUntilEvent ends the subscription at DESTROY, so no callback reaches a destroyed
        // activity.
        ExtensiveApiService.getInstance(this)
            .fetchUserLesson(lessonId)
            .flatMap { lesson -> playbackObservable(lesson) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : Subscriber<Data>() {
                override fun onCompleted() {}

                override fun onError(e: Throwable) {
                    val message = e.message
                    // An error with a null or empty message falls back to a localized string
                    // resource.
                    showToast(if (message.isNullOrEmpty()) LocaleManager.getString(2131952306) else message)
                }

                override fun onNext(result: Data) {
                    // The attach call is tagged with TAG, and its callback hands the client and
                    // its current state to render together with the loaded data.
                    ExtensiveCoreClient.attach(this@ExtensiveReviewActivity, TAG) { client, state ->
                        render(client, state, result)
                    }
                }
            })
        // On Android 13 and later, if notifications are turned off, the POST_NOTIFICATIONS runtime
        // permission is requested with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val checker = NotificationManagerCompat.from(this)
            if (!checker.areNotificationsEnabled()) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    1,
                )
            }
        }
    }

    override fun onDestroy() {
        // The loop dialog is dismissed before super.onDestroy, so its window is closed while the
        // activity is still being torn down.
        mediaWidget?.loopDialog?.dismiss()
        super.onDestroy()
    }

    private fun render(client: ExtensiveCoreClient, state: ExtensiveCoreState, data: Data) {
        val event = Tracker.current().createEvent("Moses_Listen_Lesson_PV")
        synchronized(event) {
            event.b("lesson_id", data.lesson.id)
        }
        synchronized(event) {
            event.b("lesson_title", data.lesson.title)
        }
        synchronized(event) {
            event.b("course_id", data.lesson.courseId)
        }
        synchronized(event) {
            event.b("course_name", data.lesson.courseTitle)
        }
        event.d()
        // Only hand the lesson to the player when it is not already the loaded one
        if (state.lesson?.id != data.lesson.id) {
            // The course's lesson id list is passed only for VIP users; everyone else gets null.
            client.withHandle { core ->
                core.controller.play(
                    lesson = data.lesson,
                    playbackList = if (data.vip.isVip()) data.playbackList else null,
                )
            }
        }
        // Each render call builds new widgets and replaces the stored media widget reference.
        mediaWidget = ExtensiveMediaWidget(this, client, state, binding)
        ExtensiveSubtitleWidget(this, binding, client, data.lesson)
    }

    /**
     * zip waits for both requests and emits one Data from the pair. If either request fails, the
     * error reaches onError in initData.
     */
    private fun playbackObservable(lesson: UserLesson): Observable<Data> =
        Observable.zip(
            ExtensiveApiService.getInstance(this)
                .api.getLessonIds(lesson.courseId)
                .subscribeOn(Schedulers.io()),
            MineApiHolder.fetchUserVip()
                .subscribeOn(Schedulers.io()),
        ) { playbackList, vip -> Data(lesson, playbackList, vip) }

    data class Data(
        val lesson: UserLesson,
        val playbackList: LessonIds,
        val vip: MineAPI.UserVIP,
    )

    companion object {
        private const val KEY_LESSON_ID = "lessonId"
        private const val TAG = "Review"

        fun createIntent(context: Context, lessonId: String) =
            Intent(context, ExtensiveReviewActivity::class.java)
                .putExtra(KEY_LESSON_ID, lessonId)
    }
}

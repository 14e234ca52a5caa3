/*
 * Holds an ordered list of lesson ids and finds, loads and caches the lesson after a given one.
 * next() answers through the Callback in one of three ways. It calls onNoMore when the current
 * lesson is missing or last, and onLoaded at once on a cache hit. Otherwise it calls
 * onLoadingNext, then fetches asynchronously and caches the result before onLoaded. A null
 * callback only fills the cache.
 */
package com.talvobex.speaking.biz.listen.review.core

import android.content.Context
import com.talvobex.speaking.biz.api.RxFunctionAdapter
import com.talvobex.speaking.biz.listen.api.ListenApi
import com.talvobex.speaking.biz.listen.api.ListenApiService
import app.lesson.LessonParser
import app.lesson.LessonTimeline
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 播放列表,正常播放模式下需要
 */
class PlaybackList(val ids: List<String>) {
    val cache = mutableMapOf<String, LessonTimeline>()
    /**
     * Non-null only while a fetch is in flight; MediaService.play() cancels it when switching
     * lessons.
     */
    var loadingSubscription: Subscription? = null

    interface Callback {
        fun onLoadError(playbackList: PlaybackList, e: Throwable)
        fun onLoaded(playbackList: PlaybackList, subtitle: LessonTimeline)
        fun onNoMore(playbackList: PlaybackList)
        fun onLoadingNext(playbackList: PlaybackList)
    }

    fun next(context: Context, subtitle: LessonTimeline, cb: Callback?) {
        val index = ids.indexOf(subtitle.lesson.id)
        // Example: for ids [a, b, c], the lesson after b is c; from c or an unknown id there is
        // none.
        if (index < 0 || index >= ids.size - 1) {
            cb?.onNoMore(this)
        } else {
            val nextId = ids[index + 1]

            cache[nextId]?.also {
                cb?.onLoaded(this, it)
            } ?: run {
                cb?.onLoadingNext(this)

                // Only one fetch runs at a time; a newer request cancels the older one.
                loadingSubscription?.run {
                    unsubscribe()
                }

                loadingSubscription = ListenApiService.getInstance(context).fetchLesson(nextId)
                    .map(RxFunctionAdapter { lesson: ListenApi.Lesson -> LessonParser.parse(lesson) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Subscriber<LessonTimeline>() {
                        override fun onCompleted() {
                            loadingSubscription = null
                        }

                        override fun onNext(subtitle: LessonTimeline) {
                            cache[subtitle.lesson.id] = subtitle
                            cb?.onLoaded(this@PlaybackList, subtitle)
                        }

                        override fun onError(e: Throwable?) {
                            loadingSubscription = null
                            cb?.onLoadError(this@PlaybackList, e!!)
                        }
                    })
            }
        }
    }
}

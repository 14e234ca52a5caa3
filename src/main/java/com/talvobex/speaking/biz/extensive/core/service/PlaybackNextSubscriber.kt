/*
 * Receives the lesson fetched after a finished lesson and plays it with the same id list, so
 * chaining continues; a failed fetch is only logged, which ends the chain.
 */
package com.talvobex.speaking.biz.extensive.core.service

import com.talvobex.speaking.biz.extensive.api.LessonIds
import com.talvobex.speaking.biz.extensive.api.UserLesson

import logging.Logger

import rx.Subscriber

internal class PlaybackNextSubscriber(private val player: ExtensivePlayerImpl, private val lessonIds: LessonIds) : Subscriber<UserLesson>() {

    override fun onError(e: Throwable) {
        Logger.error("ExtensivePlayerImpl", "schedulePlaybackNext error", e)
    }

    override fun onNext(item: UserLesson) {
        player.playLesson(item, lessonIds)
    }

    override fun onCompleted() {}
}

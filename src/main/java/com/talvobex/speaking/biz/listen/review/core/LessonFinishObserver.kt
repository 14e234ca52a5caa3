/*
 * Receives the response of a lesson-finish submission: each emitted element posts a
 * LessonUpdateEvent carrying the timeline's lesson through CoreHelper, errors are only logged, and
 * completion does nothing.
 */
package com.talvobex.speaking.biz.listen.review.core

import com.google.gson.JsonElement
import event.LessonUpdateEvent
import app.lesson.LessonTimeline
import logging.Logger
import rx.Subscriber
import app.util.CoreHelper

class LessonFinishObserver(private val subtitle: LessonTimeline) : Subscriber<JsonElement>() {
    override fun onNext(t: JsonElement) {
        CoreHelper.post(LessonUpdateEvent(subtitle.lesson))
    }

    override fun onError(e: Throwable) {
        Logger.e("MediaService", "finishLesson onError", e)
    }

    override fun onCompleted() {
    }
}

/*
 * Handles the server's reply to a mark-finished request. On success it tells each listener
 * registered with ExtensiveCoreImpl about the updated lesson, then commits a tracking event with
 * lesson and course fields. A failure is only logged, and because hasFinished is already true,
 * playback progress does not trigger the request again.
 */
package com.talvobex.speaking.biz.extensive.core.service

import com.google.gson.JsonElement
import com.talvobex.speaking.biz.extensive.api.UserLesson
import logging.Logger
import rx.Subscriber
import app.tracking2.Tracker

class LessonFinishedSubscriber(
  private val lesson: UserLesson,
  private val impl: ExtensiveCoreImpl
) : Subscriber<JsonElement>() {
  override fun onError(e: Throwable) {
    Logger.logger.e("ExtensiveCoreImpl", "markLessonFinished ${lesson.id} ${lesson.title}", e)
  }

  override fun onNext(t: JsonElement) {
    // LongSparseArray is walked by index, which visits each listener once, in key order.
    for (i in 0 until impl.listeners.size()) {
      impl.listeners.valueAt(i).onLessonUpdated(lesson)
    }
    val event = Tracker.current().createEvent("Moses_Listen_Lesson_Done")
    synchronized(event) { event.put("lesson_id", lesson.id) }
    synchronized(event) { event.put("lesson_title", lesson.title) }
    synchronized(event) { event.put("course_id", lesson.courseId) }
    synchronized(event) { event.put("course_name", lesson.courseTitle) }
    synchronized(event) { event.put("done_status", "listen") }
    event.commit()
  }

  override fun onCompleted() {}
}

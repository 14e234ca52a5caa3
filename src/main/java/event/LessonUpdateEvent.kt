package event

import com.talvobex.speaking.biz.listen.api.ListenApi

/**
 * Posted on the event bus when a listening lesson changed (for example, was marked finished), so
 * screens showing it can refresh.
 */
class LessonUpdateEvent(val lesson: ListenApi.Lesson)

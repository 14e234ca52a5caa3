package events

import com.talvobex.speaking.biz.listen.api.ListenApi

/**
 * Posted on the event bus when a listening course was fetched again after one of its lessons
 * changed, so the course list can show its new progress.
 */
class CourseUpdateEvent(val course: ListenApi.Course)

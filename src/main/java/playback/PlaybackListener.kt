package playback

import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreListener

/**
 * Told by the extensive-review core when a lesson was marked finished. The core keys its
 * listeners by position, so each listener registered at once needs its own.
 */
abstract class PlaybackListener : ExtensiveCoreListener.Stub() {
    @JvmField
    var position: Long = (Process.myPid().toLong() shl 32) or (System.identityHashCode(this).toLong() and 0xffffffffL)

    abstract fun onLessonFinished(lesson: UserLesson)

    override fun onLessonUpdated(lesson: UserLesson) {
        onLessonFinished(lesson)
    }

    override fun getPosition(): Long = position
}

package playback

import android.os.Process
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreListener

/**
 * Told by the extensive-review core when a lesson was marked finished. The core keys its
 * listeners by position: this process's pid in the high 32 bits, an id in the low 32.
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

package playback

import android.os.Process
import com.talvobex.speaking.biz.extensive.api.UserLesson
import extensive.player.ipc.ExtensivePlaybackListener

/**
 * Player events delivered from the extensive-review core, turned into the screens' callbacks.
 * The core's player sends: a lesson starting (onLessonChanged), an error message
 * (onStatusChanged), progress, a pause (onCompleted), buffering (onPlayingChanged) and a lesson
 * played to its end (onLessonPrepared). Each callback does nothing unless overridden; position
 * (this process's pid in the high 32 bits, an id in the low 32) is the key the core files it under.
 */
abstract class PlaybackCallback : ExtensivePlaybackListener.ExtensivePlaybackListenerStub() {
    @JvmField
    var position: Long = (Process.myPid().toLong() shl 32) or (System.identityHashCode(this).toLong() and 0xffffffffL)

    override fun onLessonChanged(lesson: UserLesson) {}

    override fun onStatusChanged(status: String) {
        onError(status)
    }

    override fun onProgress(position: Long, duration: Long) {
        updateProgress(position, duration)
    }

    override fun onCompleted() {
        onPlaybackStopped()
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        onBufferingChanged(isPlaying)
    }

    override fun onLessonPrepared(lesson: UserLesson) {
        onLessonFinished(lesson)
    }

    override fun getPosition(): Long = position

    open fun updateProgress(progress: Long, duration: Long) {}

    open fun onBufferingChanged(buffering: Boolean) {}

    open fun onPlaybackStopped() {}

    open fun onError(msg: String) {}

    open fun onLessonFinished(lesson: UserLesson?) {}
}

package playback

import com.talvobex.speaking.biz.extensive.api.UserLesson
import extensive.player.ipc.ExtensivePlaybackListener

/**
 * Player events delivered from the extensive-review core. Each event does nothing unless
 * overridden; position is what the core reads back through getPosition.
 */
abstract class PlaybackCallback : ExtensivePlaybackListener.ExtensivePlaybackListenerStub() {
    @JvmField
    var position: Long = 0

    override fun onPlayingChanged(isPlaying: Boolean) {}

    override fun onCompleted() {}

    override fun onProgress(position: Long, duration: Long) {}

    override fun onLessonChanged(lesson: UserLesson) {}

    override fun getPosition(): Long = position

    override fun onStatusChanged(status: String) {}

    override fun onLessonPrepared(lesson: UserLesson) {}
}

package playback

import com.talvobex.speaking.biz.extensive.api.LessonIds
import com.talvobex.speaking.biz.extensive.api.UserLesson
import extensive.player.ipc.ExtensivePlayerRemote

/**
 * Client-side handle on the core's player: plays a lesson (with the course's lesson ids for
 * auto-advance, or null) and registers playback callbacks.
 */
class PlayerController(val player: ExtensivePlayerRemote) {
    fun play(lesson: UserLesson, playbackList: LessonIds?) {
        player.playLesson(lesson, playbackList)
    }

    fun addCallback(callback: PlaybackCallback) {
        player.addListener(callback)
    }

    fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    /** The remote player's isPrepared() answers whether it is playing. */
    fun isPlaying(): Boolean = player.isPrepared()

    fun toggle() {
        player.toggle()
    }

    /** Goes to the next sentence. */
    fun next() {
        player.next()
    }

    /**
     * Goes back a sentence: the remote player's isPlaying() seeks to the previous sentence (or the
     * start of the current one).
     */
    fun previous() {
        player.isPlaying()
    }
}

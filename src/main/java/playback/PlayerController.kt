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
}

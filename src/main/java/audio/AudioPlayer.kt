package audio

import android.content.Context
import android.util.Log
import app.media.MediaRequest
import app.media.PlayerCallback
import com.solvilix.tools.media.MediaPlayer
import java.util.LinkedList
import java.util.Queue

/**
 * Plays one clip at a time for a chat screen. Clips wait in queue; play cuts in at once, enqueue
 * waits for the current clip to end. Listeners hear when a clip starts, ends or is stopped.
 */
class AudioPlayer(private val context: Context) : PlayerCallback {

    interface AudioPlayerListener {
        fun onPlayStart(item: MediaRequest)

        fun onPlayEnd(item: MediaRequest?)

        fun onPlayStop(item: MediaRequest?)
    }

    class PlayRequest(val tag: String, val item: MediaRequest?, val speed: Float)

    val listeners: MutableList<AudioPlayerListener> = mutableListOf()

    val queue: Queue<PlayRequest> = LinkedList()

    /**
     * Made on the first clip and kept until release.
     */
    var mediaPlayer: MediaPlayer? = null

    private var current: PlayRequest? = null

    fun addListener(listener: AudioPlayerListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: AudioPlayerListener) {
        listeners.remove(listener)
    }

    /**
     * Stops what is playing and plays item now; a null item only stops.
     */
    fun play(tag: String, item: MediaRequest?, speed: Float) {
        stop(tag, true)
        if (item == null) return
        start(PlayRequest(tag, item, speed))
    }

    fun enqueue(tag: String, item: MediaRequest, speed: Float) {
        queue.offer(PlayRequest(tag, item, speed))
        drain()
    }

    /**
     * Starts the next queued clip unless one is playing.
     */
    fun drain() {
        if (current != null) return
        val next = queue.poll() ?: return
        if (next.item == null) {
            drain()
            return
        }
        start(next)
    }

    /**
     * Stops the current clip; with notify the listeners hear onPlayStop for it.
     */
    fun stop(tag: String, notify: Boolean) {
        val playing = current ?: return
        Log.d(TAG, "stop ${playing.tag} by $tag")
        current = null
        mediaPlayer?.stop()
        if (notify) {
            listeners.toList().forEach { it.onPlayStop(playing.item) }
        }
    }

    fun release() {
        queue.clear()
        stop("release", true)
        mediaPlayer?.release()
        mediaPlayer = null
    }

    private fun start(request: PlayRequest) {
        current = request
        val player = mediaPlayer ?: MediaPlayer(context).also {
            it.setEventListener(this)
            mediaPlayer = it
        }
        player.setSpeed(request.speed)
        player.prepare(request.item!!)
        player.play()
    }

    override fun onPrepare(request: MediaRequest) {
    }

    override fun onBuffering(isBuffering: Boolean) {
    }

    override fun onStart(request: MediaRequest) {
        listeners.toList().forEach { it.onPlayStart(request) }
    }

    override fun onFinish(request: MediaRequest) {
        current = null
        listeners.toList().forEach { it.onPlayEnd(request) }
        drain()
    }

    override fun onError(error: Throwable) {
        val failed = current ?: return
        Log.w(TAG, "play ${failed.tag} failed", error)
        current = null
        listeners.toList().forEach { it.onPlayStop(failed.item) }
        drain()
    }

    override fun onProgress(currentTime: Long, totalTime: Long) {
    }

    companion object {
        private const val TAG = "AudioPlayer"
    }
}

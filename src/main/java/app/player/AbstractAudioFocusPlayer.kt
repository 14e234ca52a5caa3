/*
 * Requests and gives up Android audio focus for a wrapped media player, and reacts to focus
 * changes by ducking, pausing or resuming it. Subclasses call setAudioFocus, which picks a focus
 * type from option flags or a stored preference and then calls requestFocus or abandonFocus under
 * a class-wide lock. focusState records whether focus is currently granted, so a repeated request
 * or abandon does nothing. On API 26 and above one AudioFocusRequest is built and reused; below
 * that the deprecated listener-based calls are used.
 */
package app.player

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.view.Surface
import app.media.ErrorListener
import app.media.MediaConfig
import app.media.PlayerCallback
import logging.ChunkString
import com.solvilix.tools.media.MediaPlayer
import controls.PlayerControls
import java.util.concurrent.atomic.AtomicInteger
import logging.Logger
import render.RendererProvider
import session.SessionHandler
import util.AudioFocusUtil

abstract class AbstractAudioFocusPlayer(val player: MediaPlayer, options: MediaPlayer2.Options) : MediaPlayer2, Player {

    val keepFocus = options.alwaysHoldAudioFocus

    private val context: Context? = options.context
    /**
     * Bit set that getFocusType tests for flags 16, 32 and 64, in that order.
     */
    private val streamType = options.audioFocusFlag
    /**
     * Built lazily on the first request on API 26+ and kept, so that abandoning passes the same
     * object.
     */
    private var focusRequest: AudioFocusRequest? = null

    /**
     * Last result of requestAudioFocus, where 0 means no request is outstanding; only
     * AUDIOFOCUS_REQUEST_GRANTED counts as holding focus.
     */
    private var focusState: Int = 0
    val playerName: String

    var playerConfig: PlayerCallback? = null

    var playerCallback: PlayerControls? = null

    abstract override fun bindSurface(surface: Surface?, rendererProvider: RendererProvider?)

    var sessionHandler: SessionHandler? = null

    var focusListener: ErrorListener? = null

    /**
     * True only when a transient loss paused a player that was playing, so a later gain resumes
     * only that case.
     */
    private var pausedByFocus: Boolean = false

    /**
     * Taken from the shared counter, so ids start at 1 and differ between instances in one
     * process.
     */
    val playerId: Int = idGenerator.incrementAndGet()

    init {
        // For example, options.name "video" and id 3 give "video3".
        playerName = options.name + playerId
        Logger.d("create $player, id: $playerName")
    }

    /**
     * The same listener instance is passed to both the request and the abandon calls, so the
     * legacy abandon can match it.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        Logger.i(
            ChunkString(256).append("onAudioFocusChange: ").append(focusChange).append(", name: ").append(playerName)
                .burnAfterReading()
        )

        with(this) {
            // If onError returns true, the change is consumed: no volume change, pause or resume
            // happens.
            focusListener?.let {
                if (it.onError(player, focusChange)) {
                    return@OnAudioFocusChangeListener
                }
            }

            // This locks the same monitor as the @Synchronized methods. Monitors are reentrant, so
            // the call from requestFocus, which already holds it, does not block.
            synchronized(this) {
                val shouldDuck = focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                // Every concrete player must be an ExoMediaPlayer, or this cast throws on the
                // first focus change.
                val focusPlayer = this as ExoMediaPlayer
                // shouldDuck is true only for CAN_DUCK; every other change passes false.
                focusPlayer.setAudioFocusVolume(shouldDuck)

                when (focusChange) {
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        pausedByFocus = focusPlayer.isPlaying
                        focusPlayer.pause()
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        // Permanent loss clears the flag, so a later gain never resumes on its
                        // own.
                        pausedByFocus = false
                        focusPlayer.pause()
                    }
                    // A gain with the flag unset only makes the volume call above.
                    AudioManager.AUDIOFOCUS_GAIN -> if (pausedByFocus) {
                        pausedByFocus = false
                        focusPlayer.resume()
                    }
                }
            }
        }
    }

    @Synchronized
    private fun abandonFocus(audioManager: AudioManager) {
        if (focusState != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return
        // Cleared before the system call, so a second abandon returns at the guard.
        focusState = 0

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let {
                Logger.i(ChunkString(256).append("abandon focus, name: ").append(playerName).burnAfterReading())
                audioManager.abandonAudioFocusRequest(it)
            }
        } else {
            Logger.i(
                ChunkString(256).append("below 26, abandon audio focus, name: ").append(playerName)
                    .burnAfterReading()
            )
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusChangeListener)
        }
    }

    /**
     * The first matching flag wins: bits 32|64 give 32. With no flag and no context the result is
     * 16; otherwise it is the stored preference, which defaults to 64.
     */
    private fun getFocusType(): Int {
        return when {
            // explicit focus mode flags
            AudioFocusUtil.hasFlag(streamType, 16) ->
                16

            AudioFocusUtil.hasFlag(streamType, 32) ->
                32

            AudioFocusUtil.hasFlag(streamType, 64) ->
                64

            // no flag
            context == null ->
                16

            // use settings
            else ->
                MediaConfig.getPrefs(context)
                    .getInt("prefer_audio_focus_setting", 64)
        }
    }

    @Synchronized
    private fun requestFocus(audioManager: AudioManager) {
        if (focusState == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return

        // 32 maps to full gain; 16, 64 and any other stored value map to transient may-duck.
        val type = when (getFocusType()) {
            32 -> AudioManager.AUDIOFOCUS_GAIN
            else -> AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Because the request is built only once, its gain type is fixed from the first call;
            // later preference changes do not alter it on API 26+.
            if (focusRequest == null) {
                val attr = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()

                focusRequest = AudioFocusRequest.Builder(type)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .setAudioAttributes(attr)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(false)
                    .build()
            }
            focusState = audioManager.requestAudioFocus(focusRequest!!)
        } else {
            @Suppress("DEPRECATION")
            focusState = audioManager.requestAudioFocus(
                focusChangeListener,
                AudioManager.STREAM_MUSIC,
                type
            )
        }
        Logger.i(
            ChunkString(256).append("request audio focus result: ").append(focusState).append(", name: ")
                .append(playerName).burnAfterReading()
        )
        // A failed request is handled like a permanent loss: the player pauses and pausedByFocus
        // is cleared.
        if (focusState != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            focusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS)
        }
    }

    protected fun setAudioFocus(enable: Boolean) {
        // focus type 16 turns audio focus handling off
        if (getFocusType() == 16) {
            Logger.i(ChunkString(256).append("disable audio focus, name: ").append(playerName).burnAfterReading())
            return
        }

        val context = context ?: return
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        if (audioManager == null) {
            Logger.e("fetch audio manager failed, name: $playerName")
            return
        }

        // Serializes focus requests and abandons across all player instances. The instance lock is
        // taken inside this one.
        synchronized(AbstractAudioFocusPlayer::class.java) {
            Logger.i(
                ChunkString(256).append("request audio focus: ").append(enable).append(", name: ").append(playerName)
                    .burnAfterReading()
            )
            if (enable) requestFocus(audioManager) else abandonFocus(audioManager)
        }
    }

    override fun release() {
    }

    companion object {
        private val idGenerator = AtomicInteger()
    }
}

/*
 * Wraps one ExoMediaPlayer built from builder options and forwards playback, seeking, speed,
 * volume, repeat, listener and surface calls to it. Every public method is synchronized on this
 * wrapper, so calls from different threads run one at a time. The player is assigned only in init,
 * so each cast to ExoMediaPlayer or AbstractAudioFocusPlayer relies on ExoMediaPlayer being of
 * that type. Callers start playback with prepare, control it with play, pause and seekTo, and end
 * with stop or release.
 */
package com.solvilix.tools.media

import android.content.Context
import android.media.AudioManager
import app.media.ErrorListener
import logging.Logger
import app.media.MediaConfig
import app.media.MediaRequest
import app.media.PlayerCallback
import app.player.AbstractAudioFocusPlayer
import app.player.ExoMediaPlayer
import app.player.MediaPlayer2
import app.player.PlayerBindings
import render.RendererProvider
import util.AudioFocusUtil

open class MediaPlayer(builder: Builder) {
    @JvmField
    val player: MediaPlayer2

    /**
     * Takes the decode flag from AudioFocusUtil and the audio focus flag from preferences, falling
     * back to 64 when prefer_audio_focus_setting is not stored, and does not hold audio focus
     * permanently.
     */
    constructor(context: Context) : this(Builder(context).apply {
        options.decodeFlag = AudioFocusUtil.getDecodeFlag(context)
        val prefs = MediaConfig.getPrefs(context)
        options.audioFocusFlag = prefs.getInt(
            "prefer_audio_focus_setting",
            64
        )
        options.alwaysHoldAudioFocus = false
        options.name = "default"
    })

    init {
        Logger.i("options: ${builder.options}")
        // The player receives this wrapper together with the builder's options, and this is the
        // only assignment of player.
        player = ExoMediaPlayer(this, builder.options)
    }

    @Synchronized
    open fun getCurrentTrack(): MediaRequest? {
        // Null when the player has no url iterator yet.
        return (player as ExoMediaPlayer).urlIterator?.mediaItem
    }

    /**
     * 获得当前音轨的播放进度
     */
    @Synchronized
    open fun getCurrentPosition(): Long {
        return (player as ExoMediaPlayer).position
    }

    /**
     * Duration of the current track, -1 while the timeline is empty.
     */
    @Synchronized
    open fun getDuration(): Long {
        return (player as ExoMediaPlayer).duration
    }

    @Synchronized
    open fun isPlaying(): Boolean {
        return (player as ExoMediaPlayer).isPlaying
    }

    @Synchronized
    open fun isBuffering(): Boolean {
        return (player as ExoMediaPlayer).isBuffering
    }

    @Synchronized
    open fun isPaused(): Boolean {
        return (player as ExoMediaPlayer).isPlaying
    }

    @Synchronized
    open fun pause() {
        (player as ExoMediaPlayer).pause()
    }

    @Synchronized
    open fun prepare(playList: MediaRequest) {
        (player as ExoMediaPlayer).apply {
            // Loads the request and resumes at once, so prepare also starts playback.
            play(playList)
            resume()
        }
    }

    @Deprecated("")
    @Synchronized
    open fun prepareWithListener(playList: MediaRequest, callback: PlayerCallback) {
        (player as AbstractAudioFocusPlayer).apply {
            // The callback is set before play, so it is already in place when loading begins.
            playerConfig = callback
            (this as ExoMediaPlayer).apply {
                play(playList)
                resume()
            }
        }
    }

    @Synchronized
    open fun release() {
        // Unlike the other methods, this calls the player without a cast.
        player.release()
    }

    @Synchronized
    open fun play() {
        (player as ExoMediaPlayer).resume()
    }

    @Synchronized
    open fun seekTo(position: Long) {
        (player as ExoMediaPlayer).seekTo(position)
    }

    @Synchronized
    open fun setPlayWhenReady(playWhenReady: Boolean) {
        (player as ExoMediaPlayer).setAudioFocusVolume(playWhenReady)
    }

    @Synchronized
    open fun setEventListener(callback: PlayerCallback) {
        (player as AbstractAudioFocusPlayer).playerConfig = callback
    }

    @Synchronized
    open fun setRepeatMode(repeatMode: RepeatMode) {
        (player as ExoMediaPlayer).setRepeatMode(repeatMode)
    }

    @Synchronized
    open fun setSpeed(speed: Float) {
        (player as ExoMediaPlayer).setPlaybackSpeed(speed)
    }

    /**
     * Binds the surface right away when the renderer already has one,
     * otherwise waits for the renderer to report it.
     */
    @Synchronized
    open fun bindRenderer(provider: RendererProvider) {
        val audioFocusPlayer = player as AbstractAudioFocusPlayer
        // A provider without a renderer is rejected with IllegalArgumentException before anything
        // is bound.
        val renderer = provider.getRenderer() ?:
            throw IllegalArgumentException("can not bind renderer")
        renderer.getSurface()?.also {
            audioFocusPlayer.bindSurface(it, provider)
        } ?: run {
            renderer.listener = PlayerBindings(audioFocusPlayer, provider)
        }
    }

    /**
     * The listener is told of each audio focus change; the player's own ducking and pausing still
     * run after it.
     */
    @Synchronized
    open fun setAudioFocusListener(listener: AudioManager.OnAudioFocusChangeListener) {
        (player as AbstractAudioFocusPlayer).focusListener = ErrorListener { _, focusChange ->
            listener.onAudioFocusChange(focusChange)
            false
        }
    }

    @Synchronized
    open fun setVolume(volume: Float) {
        (player as ExoMediaPlayer).apply {
            Logger.d("volume $volume, name: $playerName")
            // When exoPlayer is null, the volume change is dropped even though it is still logged.
            exoPlayer?.volume = volume
        }
    }

    @Synchronized
    open fun stop() {
        (this.player as ExoMediaPlayer).apply {
            // Stops the underlying player, then stops the ticker and restores the playback speed.
            exoPlayer?.stop(false)
            // length is true when keepFocus is false, and it is passed straight to stopTicker.
            val length = !keepFocus
            stopTicker(length)
            restoreSpeed()
        }
    }

    open class Builder(context: Context) {
        @JvmField
        val options: MediaPlayer2.Options = MediaPlayer2.Options(context)

        override fun toString(): String {
            // Prints the options under the label mOptions.
            return "Builder{" +
                "mOptions=" + options +
                '}'.toString()
        }
    }

    /**
     * Only two modes are defined, and setRepeatMode hands the chosen one to the player unchanged.
     */
    enum class RepeatMode {
        REPEAT_MODE_OFF,
        REPEAT_MODE_ONE,
    }
}

/*
 * Wraps one ExoPlayer instance in an audio-focus-aware player that plays a playlist of candidate
 * URLs. play builds a media item from the first usable candidate, with an optional per-item disk
 * cache guarded by a file lock, and prepares it paused. resume then starts playback and a
 * main-thread ticker that reports progress to playerConfig and playerCallback. PlayerEventListener
 * turns player state changes into start, pause, buffering and finish callbacks. On source errors
 * it moves to the next candidate; otherwise notifyError maps the failure to the media library's
 * exception types. release tears everything down in order and hands caches and the sink pool to
 * background threads.
 */
package app.player

import android.content.Context
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Surface

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import logging.ChunkString
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.tools.media.exception.HttpException
import com.solvilix.tools.media.exception.NetworkException
import com.solvilix.tools.media.exception.PlaybackException
import com.solvilix.tools.media.exception.UnknownException

import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.video.VideoListener

import io.lordalio.AudioVideoDebugListener
import app.media.MediaConfig
import app.media.MediaRequest
import app.media.PlayerListenerAdapter
import caching.CacheManager
import util.AudioFocusUtil
import media.exo.RecycleDaemon
import render.RendererProvider

import java.io.File
import java.io.RandomAccessFile
import java.lang.reflect.Method
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.channels.FileLock
import java.util.Collections

import logging.Logger

/**
 * Each instance owns one player, one renderers factory and one cache manager. Construction bumps
 * RecycleDaemon.createdCount, and a release while a context is still set bumps releasedCount.
 */
class ExoMediaPlayer(player: MediaPlayer, arguments: MediaPlayer2.Options) : AbstractAudioFocusPlayer(
    player, arguments
) {

    /**
     * Receives width, height and pixel ratio from playerListener. Each bindSurface call replaces
     * it, even when the new surface is unusable.
     */
    var videoSizeListener: RendererProvider? = null
    /**
     * Cursor over the current playlist's candidates. play sets it, buildMediaSource advances it
     * and release nulls it. Its isEnded flag is true only when buildMediaSource attached a cache,
     * and seekTo reads it to decide whether to reload.
     */
    var urlIterator: PlaylistCursor? = null
    /**
     * Delay in milliseconds between ProgressTicker runs; at 60, progress is polled about 16 times
     * a second while the ticker runs.
     */
    var progressIntervalMs: Int = 60
    /**
     * Last values sent to progress listeners. The initial -1 makes the first non-negative reading
     * count as a change, while play resets both to 0.
     */
    var lastPosition: Long = -1L
    var lastDuration: Long = -1L
    /**
     * Forwards only video size changes to videoSizeListener, and is attached only while a valid
     * surface is bound.
     */
    val playerListener: VideoListener = object : VideoListener {
        override fun onSurfaceSizeChanged(width: Int, height: Int) {}
        override fun onRenderedFirstFrame() {}
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            videoSizeListener?.setVideoSize(width, height, pixelWidthHeightRatio)
        }
    }
    /**
     * Speed last requested through setPlaybackSpeed; restoreSpeed reapplies it.
     */
    var targetSpeed: Float = 1.0f
    /**
     * Factor last applied by setAudioFocusVolume, either 1 or 0.2, not the player's own volume. It
     * makes repeated calls with the same flag do nothing.
     */
    var volume: Float = 1.0f
    /**
     * Nulled by release. play refuses to run without it, and onPlayerError skips retrying while it
     * is null.
     */
    var playerContext: Context?
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Passed to the media source factory as its data source factory. buildMediaSource stores the
     * per-item cache in its cacheHolder, and releaseCache takes it out again.
     */
    val cacheManager: CacheManager
    /**
     * Kept so that release can hand it to RecycleDaemon through an AudioSinkReleaser after the
     * player is gone.
     */
    var renderersFactory: AudioSinkPool?
    val exoPlayer: SimpleExoPlayer
    val progressTicker: ProgressTicker
    val eventListener: PlayerEventListener = PlayerEventListener()

    init {
        playerContext = arguments.context
        cacheManager = CacheManager(arguments.context.applicationContext)
        val context = arguments.context.applicationContext
        // 选择解码方式
        var decodeType: Int
        val decodeFlag = arguments.decodeFlag
        // Flag 2 is tested first and wins. Otherwise flag 4, no hardware decode support or a null
        // context all yield 4, and only then is the stored preference used. If hasFlag reports
        // both 2 and 4, the result is 2.
        decodeType = if (AudioFocusUtil.hasFlag(decodeFlag, 2)) {
            2
        } else if (AudioFocusUtil.hasFlag(decodeFlag, 4) || !MediaConfig.isHardwareDecodeSupported(context) || context == null) {
            4
        } else {
            MediaConfig.getPreferDecodeType(context)
        }
        Logger.i("decode type: $decodeType")
        val renderersFactory = AudioSinkPool(context, playerId)
        this.renderersFactory = renderersFactory
        renderersFactory.autoRelease = true
        // Any decode type other than 4 turns extension renderers on; 4 prefers them.
        renderersFactory.sinkMode = if (decodeType != 4) DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON else DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER

        val extractorsFactory = DefaultExtractorsFactory()
        // Lets the extractors seek in streams that have no seek index by assuming a constant
        // bitrate.
        extractorsFactory.setConstantBitrateSeekingEnabled(true)

        val mediaSourceFactory = DefaultMediaSourceFactory(cacheManager, extractorsFactory)
        // The track selector gets default parameters built from the context; nothing is
        // customised.
        val parametersBuilder = DefaultTrackSelector.ParametersBuilder(context)
        val parameters = parametersBuilder.build()
        val trackSelector = DefaultTrackSelector(context)
        trackSelector.setParameters(parameters)
        // 创建播放器
        val builder = SimpleExoPlayer.Builder(context, renderersFactory)
        builder.setMediaSourceFactory(mediaSourceFactory)
        builder.setTrackSelector(trackSelector)
        val simplePlayer = builder.build()
        // Calls made from a thread other than the player's application thread are tolerated
        // instead of throwing.
        simplePlayer.setThrowsWhenUsingWrongThread(false)
        simplePlayer.addAnalyticsListener(AudioVideoDebugListener(this))

        exoPlayer = simplePlayer

        progressTicker = ProgressTicker()
        // 记录次数
        synchronized(RecycleDaemon::class.java) {
            RecycleDaemon.createdCount++
        }
    }

    /**
     * Returns -1 when the timeline is empty or the query throws, so callers that skip negative
     * values do not report it.
     */
    val duration: Long
        get() {
            try {
                if (exoPlayer == null) {
                    return 0L
                }
                return if (!exoPlayer.currentTimeline.isEmpty) exoPlayer.duration else -1L
            } catch (tr: Throwable) {
                Logger.e(Logger.MEDIA_TAG, "$playerName call getDuration error: ", tr)
            }
            return -1L
        }

    /**
     * 绑定视频输出
     */
    override fun bindSurface(surface: Surface?, bridge: RendererProvider?) {
        // Removing the listener first keeps it from ever being registered twice, since it is
        // re-added only with a valid surface.
        exoPlayer.removeVideoListener(playerListener)
        // 清空输出
        // The previous surface is always detached first. An invalid or null surface leaves no
        // output attached, while the size listener is still replaced.
        exoPlayer.setVideoSurface(null)
        videoSizeListener = bridge

        if (surface != null && surface.isValid) {
            exoPlayer.setVideoSurface(surface)
            exoPlayer.addVideoListener(playerListener)
        }
    }

    /**
     * 刷新进度
     */
    fun refreshTimeline(current: ExoMediaPlayer) {
        // 更新时间
        if (current.exoPlayer.currentTimeline.isEmpty) {
            Logger.e("updateTimeline time line empty, name: " + current.playerName)
            return
        }

        var position = current.position
        val duration = current.duration

        // Clamps an overshoot: a position of 10500 with a duration of 10000 is reported as 10000.
        // A duration of 0 or -1 disables the clamp.
        if (position > duration && position > 0 && duration > 0) {
            position = duration
        }
        // For example, 0 with -1 is dropped, and a repeated 5000/10000 is not sent twice. After
        // play's reset to 0/0, a 0/0 reading is also suppressed.
        if (position >= 0 && duration >= 0 && (position != current.lastPosition || duration != current.lastDuration)) {
            current.lastPosition = position
            current.lastDuration = duration
            current.playerConfig?.onProgress(position, duration)
            current.playerCallback?.updateProgress(position, duration)
        }
    }

    /**
     * 恢复倍速
     */
    fun restoreSpeed() {
        val current = getPlaybackSpeed()
        val target = targetSpeed
        if (current != target) {
            setPlaybackSpeed(target)
        }
    }

    /**
     * 创建 mediaSource
     */
    fun buildMediaSource(): MediaItem? {
        val urlIterator = urlIterator
        if (urlIterator == null || !urlIterator.hasNext()) {
            Logger.e("buildMediaSource: no more urls can be played, name: $playerName")
            return null
        }
        var uri: Uri? = null
        // Each iteration consumes one candidate, so skipped candidates are not offered again. A
        // candidate that fails to parse leaves uri at its earlier value.
        while (urlIterator.hasNext()) {
            try {
                uri = Uri.parse(urlIterator.next())
            } catch (e: Throwable) {
                Logger.e(Logger.MEDIA_TAG, "parse uri failed", e)
                continue
            }
            // Candidates for which Util.isLocalFileUri is false, and paths under /android_asset/, are accepted
            // without a file check. Any other candidate must exist on disk.
            if (!Util.isLocalFileUri(uri) || uri!!.path!!.startsWith("/android_asset/")) {
                break
            }
            val file = File(uri!!.path)
            if (file.exists()) {
                break
            }
            Logger.w("file: " + file.absolutePath + ", is not exists, ignore")
        }

        if (uri == null) {
            Logger.e("can not found valid uri, name: $playerName")
            return null
        }
        val builder = MediaItem.Builder()
        Logger.i(ChunkString(256).append("play: ").append(uri.toString()).append(", player name: ").append(playerName).append(", media item name: ").append(urlIterator.mediaItem.cacheMode).burnAfterReading())
        builder.setUri(uri)

        val mediaName = urlIterator.mediaItem.name
        val mediaId = urlIterator.mediaItem.mediaId
        // Reset here and set true again only when a cache is attached below, so seekTo can read it
        // as the cache marker for the current item.
        urlIterator.isEnded = false
        // Caching needs both a name and an id, and the folder is mediaId/media_cache_v2/mediaName.
        // For example, id /data/x with name song gives /data/x/media_cache_v2/song.
        if (!TextUtils.isEmpty(mediaName) && !TextUtils.isEmpty(mediaId)) {
            // 缓存视频
            val cacheDir = File(mediaId, "media_cache_v2")
            val file = File(cacheDir, mediaName)
            val evictor = NoOpCacheEvictor()
            val applicationContext = playerContext!!.applicationContext
            // The provider is created once and shared by all instances through the companion
            // object.
            if (databaseProvider == null) {
                databaseProvider = ExoDatabaseProvider(applicationContext)
            }
            val provider = databaseProvider
            var cache: SimpleCache? = null
            // 通过文件锁防止多个进程共用同一个缓存目录
            run createCache@{
                // SimpleCache tracks, within the process, which folders its instances already use,
                // so a folder taken by another player here is skipped.
                if (SimpleCache.isCacheFolderLocked(file.absoluteFile)) {
                    Logger.w("create cache failed, current dir is locked by other instance")
                } else {
                    var lockAccess: RandomAccessFile? = null
                    // An exception while creating the folder, the lock file or the channel lock
                    // ends this block early. Control then falls through to the warning and close
                    // below. A null lock and a successful construction both leave createCache
                    // directly.
                    run acquireLock@{
                        try {
                            if (!file.exists()) {
                                file.mkdirs()
                            }
                            val lockFile = File(file, "bay.lock")
                            if (!lockFile.exists()) {
                                lockFile.createNewFile()
                            }
                            lockAccess = RandomAccessFile(lockFile, "rw")
                        } catch (e: Throwable) {
                            return@acquireLock
                        }
                        val lock: FileLock? = try {
                            // tryLock returns null when another program holds an overlapping lock,
                            // and that case exits with no cache.
                            lockAccess!!.channel.tryLock()
                        } catch (e: Throwable) {
                            return@acquireLock
                        }
                        if (lock == null) {
                            Logger.w("get file lock failed")
                            Util.closeQuietly(lockAccess)
                            return@createCache
                        }
                        try {
                            // SimpleCache does not take the lock, so it stays held until the process ends.
                            cache = SimpleCache(file, evictor, provider, null, false,
                                false)
                        } catch (e: Throwable) {
                            // A failed construction leaves cache null, so the item is built
                            // without a cache key.
                            e.printStackTrace()
                        }
                        return@createCache
                    }
                    Logger.w("create cache failed, current dir is locked by other process")
                    Util.closeQuietly(lockAccess)
                }
            }
            val cacheManager = cacheManager

            // Overwrites the holder's previous cache with the new one, or with null, under the
            // manager's lock.
            synchronized(cacheManager) {
                cacheManager.cacheHolder.a = cache
            }
            if (cache != null) {
                // The item's name becomes the cache key, so the same name maps to the same cached
                // data whichever URL was chosen.
                builder.setCustomCacheKey(urlIterator.mediaItem.name)
                urlIterator.isEnded = true
                Logger.i(ChunkString(256).append("enable cache: ").append(file.absolutePath).append(", name: ").append(playerName).burnAfterReading())
            }
        } else {
            Logger.i(ChunkString(256).append("disable cache").append(", name: ").append(playerName).burnAfterReading())
            val cacheManager = cacheManager

            synchronized(cacheManager) {
                cacheManager.cacheHolder.a = null
            }
        }

        if (!TextUtils.isEmpty(urlIterator.mediaItem.subtitleUrl)) {
            builder.setMimeType(urlIterator.mediaItem.subtitleUrl)
        }
        return builder.build()
    }

    val isPlaying: Boolean
        get() {
            // Needs both state 3 and playWhenReady; a paused player in state 3 counts as not
            // playing.
            return if (exoPlayer != null) exoPlayer.playbackState == 3 && exoPlayer.playWhenReady else false
        }

    val isBuffering: Boolean
        get() {
            // True only for playback state 1. The listener's buffering callbacks use state 2
            // instead.
            return if (exoPlayer != null) exoPlayer.playbackState == 1 else false
        }

    val isEnded: Boolean
        get() {
            return if (exoPlayer != null) exoPlayer.playbackState == 4 else false
        }

    val position: Long
        get() {
            try {
                // Returns 0 on an empty timeline or an error, unlike duration, which returns -1.
                return if (exoPlayer != null && !exoPlayer.currentTimeline.isEmpty) {
                    exoPlayer.currentPosition
                } else 0L
            } catch (tr: Throwable) {
                Logger.e(Logger.MEDIA_TAG, "$playerName call getPosition error: ", tr)
            }
            return 0

        }

    fun getPlaybackSpeed(): Float {
        val player = exoPlayer
        if (player == null) {
            return 1f
        }
        // Falls back to normal speed 1 when no parameters are available.
        val parameters = player.playbackParameters ?: return 1f
        return parameters.speed
    }

    /**
     * Audio focus is kept when keepFocus is set. The ticker and all other main-handler work are
     * cleared either way.
     */
    fun pause() {
        if (exoPlayer != null) {
            exoPlayer.playWhenReady = false
        }
        stopTicker(!keepFocus)
        restoreSpeed()
    }

    /**
     * Loads a new playlist paused, so the caller must call resume to start. Unless the player is
     * ended or in state 1, the current item is stopped first and its cache released.
     */
    fun play(playlist: MediaRequest) {
        if (playerContext == null) {
            Logger.e("play but context is null, name: $playerName")
            return
        }
        urlIterator = PlaylistCursor(playlist)

        if (!isEnded && !isBuffering) {
            exoPlayer.stop(false)
            releaseCache()
        }
        // 创建 media playerSource
        val mediaSource = buildMediaSource()
        if (mediaSource == null) {
            notifyError(IllegalArgumentException("no more urls can be played"))
            return
        }
        lastDuration = 0
        lastPosition = 0
        // true resets the position to the start of the new item; the retry in onPlayerError passes
        // false instead.
        exoPlayer.setMediaItems(Collections.singletonList(mediaSource), true)
        exoPlayer.playWhenReady = false
        exoPlayer.prepare()
        restoreSpeed()
        // 重新注册播放监听
        exoPlayer.removeListener(eventListener)
        exoPlayer.addListener(eventListener)
    }


    /**
     * Takes the cache out of the holder before handing it to a background handler, so later calls
     * find nothing to reuse. Does nothing when no cache is held.
     */
    fun releaseCache() {
        val cacheManager = cacheManager
        if (cacheManager != null) {
            val holder = cacheManager.cacheHolder
            val cache: Cache? = holder.a
            if (cache != null) {
                holder.a = null
                // 在后台线程释放缓存
                val handler = synchronized(CacheManager::class.java) {
                    if (CacheManager.releaseHandler == null) {
                        if (CacheManager.releaseThread == null) {
                            CacheManager.releaseThread = HandlerThread("ReleaseCacheWorkerThread")
                            CacheManager.releaseThread!!.start()
                        }
                        CacheManager.releaseHandler = CacheManager.ReleaseHandler(CacheManager.releaseThread!!.looper)
                    }
                    CacheManager.releaseHandler!!
                }
                // The cache travels as message.obj, and CacheManager.ReleaseHandler processes it
                // on the worker thread.
                val message = Message.obtain(handler)
                message.obj = cache
                handler.sendMessage(message)
            }
        }
    }

    /**
     * 释放资源
     */
    override fun release() {
        // The ticker and listeners go first, so the playWhenReady change from pause reaches no
        // listener. The cursor and config are nulled so nothing further is reported.
        stopTicker(true)
        exoPlayer.removeListener(eventListener)
        exoPlayer.removeVideoListener(playerListener)
        urlIterator = null
        playerConfig = null
        Logger.i(ChunkString(128).append("release, name: ").append(playerName).burnAfterReading())
        pause()
        // 释放播放器
        exoPlayer.release()
        releaseCache()
        val pool = renderersFactory
        // The sink pool is released on the RecycleDaemon thread instead of here.
        if (pool != null) {
            RecycleDaemon.postToDaemon(AudioSinkReleaser(pool))
        }
        // 释放计数
        if (playerContext != null) {
            synchronized(RecycleDaemon::class.java) {
                RecycleDaemon.releasedCount++
            }
        }
        playerContext = null
    }

    /**
     * Maps the error to the library's exception types and reports it, then stops the session and
     * clears all main-handler work, the ticker included. Types 1 and 2 are checked before the
     * cause chain. For example, another type whose cause is an InvalidResponseCodeException with
     * code 404 becomes HttpException(404).
     */
    fun notifyError(throwable: Throwable) {
        val exception: Exception
        Logger.e(Logger.MEDIA_TAG, "convert error", throwable)
        if (throwable is ExoPlaybackException) {
            val type = throwable.type
            Logger.e("exo exception type: $type, name: $playerName")
            val cause = throwable.cause
            if (type == 1 || type == 2) {
                exception = PlaybackException(type, "播放内部错误: $type", cause)
            } else if (cause is UnknownHostException) {
                exception = NetworkException("播放器网络异常", cause)
            } else if (cause is HttpDataSource.InvalidResponseCodeException) {
                exception = HttpException(cause.responseCode, "播放器无效请求", cause)
            } else if (cause is HttpDataSource.HttpDataSourceException
                && (cause.cause is UnknownHostException
                    || cause.cause is SocketTimeoutException)) {
                exception = NetworkException("播放器网络异常", cause.cause)
            } else {
                exception = PlaybackException(type, "播放源错误: $type", cause)
            }
        } else {
            // Anything not raised by the player, such as the argument error from play when no
            // candidate is left, becomes an UnknownException.
            exception = UnknownException("播放器未知错误", throwable)
        }
        playerConfig?.onError(exception)
        sessionHandler?.stop()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Starts playback, reposts the ticker to run after one interval, takes audio focus and
     * reapplies targetSpeed.
     */
    fun resume() {
        if (exoPlayer != null) {
            exoPlayer.playWhenReady = true
        }
        // Replaces any earlier scheduled ticker.
        mainHandler.removeCallbacks(progressTicker)
        mainHandler.postDelayed(progressTicker, progressIntervalMs.toLong())
        setAudioFocus(true)
        restoreSpeed()
    }


    /**
     * true scales output to 0.2 of the player volume and false restores 1. With a player volume of
     * 0.8, true sends 0.16. Asking for the factor already applied does nothing.
     */
    fun setAudioFocusVolume(gainVolume: Boolean) {
        val name = playerName
        val volume = if (gainVolume) 0.2f else 1f
        if (exoPlayer != null && volume != this.volume) {
            try {
                // The private method is looked up once and cached in the companion for all
                // instances. If the lookup fails, the invoke below throws and the error is
                // swallowed, leaving volume unchanged.
                if (volumeMethod == null) {
                    try {
                        val method = SimpleExoPlayer::class.java.getDeclaredMethod("sendRendererMessage", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Any::class.java)
                        volumeMethod = method
                        method.isAccessible = true
                    } catch (t: Throwable) { /* ignore */
                    }
                }
                // 通过反射给音频渲染器设置音量
                val v = exoPlayer.volume * volume
                // The value is sent through the private renderer message call, and the public
                // volume property is not touched, so later calls multiply from the same base.
                volumeMethod!!.invoke(exoPlayer, 1, 2, exoPlayer.volume * volume)
                this.volume = volume
                Logger.i(ChunkString(256).append("audio focus set volume: ").append(v.toString()).append(", name: ").append(name).burnAfterReading())
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Ignores negative positions and a missing cursor. An ended player, or one in state 1, must be
     * revived: a cache-backed item is fully reloaded and resumed first. In every such case the
     * ticker and audio focus restart before the seek.
     */
    fun seekTo(position: Long) {
        Logger.d("seek $position, name: $playerName")
        if (exoPlayer == null || urlIterator == null || position < 0) {
            return
        }
        try {
            val needLoad: Boolean = isEnded || isBuffering
            if (urlIterator!!.isEnded && needLoad) {
                Logger.i("cache enable, current state need to reload: , name: $playerName")
                play(urlIterator!!.mediaItem)
                resume()
            }

            if (needLoad) {
                Logger.i("seek, attach listener, name: $playerName")
                mainHandler.removeCallbacks(progressTicker)
                mainHandler.postDelayed(progressTicker, progressIntervalMs.toLong())
                setAudioFocus(true)
            }
            // Seeks within the current window; any error is logged, not thrown.
            exoPlayer.seekTo(exoPlayer.currentWindowIndex, position)
        } catch (tr: Throwable) {
            Logger.e(Logger.MEDIA_TAG, "call seek error: ", tr)
        }
    }


    /**
     * Throws for zero or negative speeds. An equal speed returns early without updating
     * targetSpeed. For example, 1.5 stores targetSpeed 1.5 and applies speed 1.5 with pitch 1.
     */
    fun setPlaybackSpeed(speed: Float) {
        val player = exoPlayer
        if (player == null) {
            return
        }
        if (speed <= 0) {
            throw IllegalArgumentException("invalid speed: $speed")
        }
        if (getPlaybackSpeed() == speed) {
            Logger.i("speed do not need to change, ignore, name: $playerName")
            return
        }
        targetSpeed = speed
        // 更新播放参数
        val parameters = PlaybackParameters(speed, 1f)
        player.setPlaybackParameters(parameters)
    }

    /**
     * Only off and repeat-one are supported. Any other mode throws, but only after the same-mode
     * check.
     */
    fun setRepeatMode(newRepeatMode: MediaPlayer.RepeatMode) {
        if (exoPlayer == null) {
            return
        }

        // Because toRepeatMode maps unknown codes to off, asking for off while the player holds an
        // unknown code is treated as no change.
        if (toRepeatMode(exoPlayer.repeatMode) == newRepeatMode) {
            Logger.d("repeat mode do not need to changed, ignore, name: $playerName")
            return
        }

        if (newRepeatMode == MediaPlayer.RepeatMode.REPEAT_MODE_OFF) {
            exoPlayer.repeatMode = 0
        } else if (newRepeatMode == MediaPlayer.RepeatMode.REPEAT_MODE_ONE) {
            exoPlayer.repeatMode = 1
        } else {
            throw IllegalArgumentException("unknown repeat mode")
        }
    }

    /**
     * Maps 0 and 1 to off and repeat-one; any other code is logged and treated as off.
     */
    fun toRepeatMode(exoMode: Int): MediaPlayer.RepeatMode {
        if (exoMode == 0) {
            return MediaPlayer.RepeatMode.REPEAT_MODE_OFF
        } else if (exoMode == 1) {
            return MediaPlayer.RepeatMode.REPEAT_MODE_ONE
        }
        Logger.e("invalid repeat mode: $exoMode, name: $playerName")
        return MediaPlayer.RepeatMode.REPEAT_MODE_OFF
    }

    override fun toString(): String {
        return "8.5.0, id: $playerId"
    }

    /**
     * Clears every callback and message on mainHandler, not just the ticker; focus is dropped only
     * when asked.
     */
    fun stopTicker(abandonFocus: Boolean) {
        mainHandler.removeCallbacksAndMessages(null)
        if (abandonFocus) {
            setAudioFocus(false)
        }
    }

    /**
     * 播放进度监听
     */
    inner class ProgressTicker : Runnable {
        override fun run() {
            refreshTimeline(this@ExoMediaPlayer)
            mainHandler.postDelayed(this, progressIntervalMs.toLong())
        }
    }

    /**
     * 播放监听器
     */
    inner class PlayerEventListener : PlayerListenerAdapter() {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            Logger.i(ChunkString(256).append("play when ready changed: ").append(playWhenReady).append(" ").append(reason).append(", name: ").append(playerName).burnAfterReading())
            handlePlayWhenReady(playWhenReady)
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        /**
         * Releases the cache and marks the current candidate failed. Non-source errors are
         * reported at once. A source error moves to the next candidate, prepared with
         * playWhenReady true and without resetting the position. With no candidate left, the
         * original error is reported.
         */
        override fun onPlayerError(error: ExoPlaybackException) {
            releaseCache()
            Logger.e(Logger.MEDIA_TAG, "$playerId, error: ", error)
            val mediaPlayer = player
            val cursor = urlIterator
            if (cursor != null) {
                cursor.markFailed(cursor.index)
            }
            val cause = error.cause
            if (cause != null && cause is AudioSink.InitializationException) {
                val initializationException: AudioSink.InitializationException = cause
            }
            // 仅数据源错误时尝试下一个地址
            if (error.type != 0) {
                notifyError(error)
                return
            }
            val playlist = urlIterator
            if (playlist != null && playlist.hasNext()) {
                // With a null context and candidates left, nothing is prepared or reported.
                if (playerContext != null) {
                    val mediaSource = buildMediaSource()
                    if (mediaSource == null) {
                        notifyError(IllegalArgumentException("no more urls can be played"))
                        return
                    }
                    exoPlayer.setMediaItems(Collections.singletonList(mediaSource), false)
                    exoPlayer.playWhenReady = true
                    exoPlayer.prepare()
                }
            } else {
                notifyError(error)
            }

        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            Logger.i(ChunkString(256).append("player state: ").append(playbackState).append(", name: ").append(playerName).burnAfterReading())
            // While the playback state is 2, only the buffering callbacks run. Any later state ends buffering
            // first.
            if (exoPlayer != null && exoPlayer.playbackState == 2) {
                if (sessionHandler != null) sessionHandler!!.setActive(true)
                if (playerConfig != null) playerConfig!!.onBuffering(true)
                return
            } else {
                if (sessionHandler != null) sessionHandler!!.setActive(false)
                if (playerConfig != null) playerConfig!!.onBuffering(false)
            }

            // State 3 only re-announces start or pause from playWhenReady and skips the stop
            // handling below.
            if (playbackState == 3) {
                handlePlayWhenReady(exoPlayer.playWhenReady)
                return
            }

            // An ended player or state 1 is treated as a stop. All main-handler work is cleared,
            // the cache is released and a last progress value is pushed. Then the finish and stop
            // callbacks fire, and focus is dropped unless keepFocus is set.
            if (isEnded || isBuffering) {
                mainHandler.removeCallbacksAndMessages(null)
                releaseCache()
                refreshTimeline(this@ExoMediaPlayer)
                if (playerConfig != null && urlIterator != null) playerConfig!!.onFinish(urlIterator!!.mediaItem)
                playerCallback?.onStop()
                if (!keepFocus) setAudioFocus(false)
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        /**
         * true reports start. false reports prepare to the config and pause to the callback.
         * Config callbacks need both a config and a cursor; playerCallback needs only itself.
         */
        fun handlePlayWhenReady(playWhenReady: Boolean) {
            if (playWhenReady) {
                if (playerConfig != null && urlIterator != null) playerConfig!!.onStart(urlIterator!!.mediaItem)
                playerCallback?.onStart()

            } else {
                if (playerConfig != null && urlIterator != null) playerConfig!!.onPrepare(urlIterator!!.mediaItem)
                playerCallback?.onPause()
            }

        }

    }

    /**
     * Shared by every instance in the process: the cache database provider and the reflective
     * volume method.
     */
    companion object {
        @Volatile
        var databaseProvider: DatabaseProvider? = null
        var volumeMethod: Method? = null

    }
}

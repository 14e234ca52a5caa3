/*
 * Runs a one-time device check whenever the service starts: unless MediaConfig.deviceKey is
 * already set, it tries to create and configure the MP3 decoder that MediaCodecUtil picks. It
 * records support_hardware_decode as true only when configure succeeds. The deviceKey flag is
 * written whether the probe passed or failed, so the probe runs at most once per stored
 * preferences. Each start then flushes and closes the logger and ends the whole process with exit
 * code 0.
 */
package com.solvilix.tools.media.compat

import android.app.Service
import android.content.Intent
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.IBinder
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.MimeTypes
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import logging.Logger
import app.media.MediaConfig

open class CompatCheckService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId)
        Logger.i("on start cmd: $startId")
        // A stored true for deviceKey skips the probe and goes straight to shutdown.
        if (!MediaConfig.getPrefs(this).getBoolean(MediaConfig.deviceKey, false)) {
            Logger.i("check internal")
            Logger.i("check media codec")
            // Probe once whether the MP3 decoder can be configured.
            var mediaCodec: MediaCodec? = null
            try {
                // A missing decoder makes decoderInfo!! throw, and the catch below absorbs it.
                val decoderInfo = MediaCodecUtil.getDecoderInfo(
                    MimeTypes.AUDIO_MPEG, false, false)
                Logger.i("media code info name: ${decoderInfo!!.name}")
                mediaCodec = MediaCodec.createByCodecName(decoderInfo.name)
                // Describes stereo MPEG audio at 44100 Hz with a 4096-byte input limit for the
                // probe's configure call.
                val mediaFormat = MediaFormat().apply {
                    setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4096)
                    setString(MediaFormat.KEY_MIME, MimeTypes.AUDIO_MPEG)
                    setInteger(MediaFormat.KEY_ENCODER_DELAY, 576)
                    setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2)
                    setInteger(MediaFormat.KEY_ENCODER_PADDING, 1728)
                    setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100)
                }
                Logger.i("compat check configure media codec")
                mediaCodec.configure(mediaFormat, null, null, 0)
                Logger.i("compat check accept")
                MediaConfig.getPrefs(this).edit().apply {
                    putBoolean("support_hardware_decode", true)
                }.apply()
            } catch (e: Throwable) {
                Logger.e(Logger.MEDIA_TAG, "check error", e)
            } finally {
                Logger.i("compat check release media codec")
                // The codec is released whether or not configure succeeded, and it stays null if
                // creation failed.
                mediaCodec?.release()
            }
            // Written outside the try, so a failed probe is not repeated on later starts.
            MediaConfig.getPrefs(this).edit().apply {
                putBoolean(MediaConfig.deviceKey, true)
            }.apply()
        }
        // Flush the logs and terminate this process.
        Logger.logger.appenderFlush(false)
        // Logs are flushed and closed first because the exit below ends the process.
        Logger.logger.appenderClose()
        Logger.i("compat check exit, id: $startId " + stopSelfResult(startId))
        // Exits the process, so the return value below is not reached in practice.
        Runtime.getRuntime().exit(0)
        return Service.START_NOT_STICKY
    }

    companion object {
        @JvmField
        val FLAGS = 0
    }
}

/*
 * Runs when recognition stops. It closes the audio stream, then checks the Result in order and
 * reports either the first failure through onError or the finished Result through onResult, each
 * tagged with requestId.
 */
package com.talvobex.speaking.biz.moses.sst

import com.microsoft.cognitiveservices.speech.CancellationReason
import com.microsoft.cognitiveservices.speech.SessionEventArgs
import com.microsoft.cognitiveservices.speech.util.EventHandler
import logging.Logger
import kotlin.jvm.functions.Function2 as BinaryFunction
import app.utils.AppUtils

class SessionStoppedHandler(val stream: AudioInputStream, val result: RecognitionSession.Result, val onError: BinaryFunction<Int, String, Unit>, val requestId: Int, val onResult: BinaryFunction<Int, RecognitionSession.Result, Unit>) : EventHandler<SessionEventArgs> {
    override fun onEvent(o: Any?, e: SessionEventArgs) {
        Logger.logger.i("MsSpeechRecognizer", "SESSION STOPPED")
        // Closing first writes the WAV file, which the existence and duration checks below need.
        stream.close()
        if (result.cancel != null && result.cancel != CancellationReason.CancelledByUser && result.text.length == 0) {
            onError.invoke(requestId, result.cancelDetails ?: "no speech recognized.")
            return
        }
        if (result.text.length == 0) {
            onError.invoke(requestId, "no speech recognized.")
            return
        }

        if (!result.wav.exists()) {
            onError.invoke(requestId, "audio file not exists.")
            return
        }

        // Integer division truncates, so a 900 ms clip gives 0 and is reported as an error.
        val duration = AppUtils.getVideoDurationMs(result.wav.absolutePath) / 1000
        if (duration <= 0) {
            onError.invoke(requestId, "audio duration <= 0")
            return
        }

        result.duration = duration
        onResult.invoke(requestId, result)
    }
}

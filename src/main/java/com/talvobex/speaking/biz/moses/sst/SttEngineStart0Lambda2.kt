/*
 * Delivers a finished recognition by posting to the engine's mainHandler; a result is used only if
 * its id matches the current sessionId.
 */
package com.talvobex.speaking.biz.moses.sst

import kotlin.jvm.functions.Function2 as BinaryFunction

internal class SttEngineStart0Lambda2(private val engine: SttEngine) : BinaryFunction<Int, RecognitionSession.Result, Unit> {
    override fun invoke(id: Int, result: RecognitionSession.Result) {
        engine.mainHandler!!.sendMessage(engine.mainHandler!!.obtainMessage(
            0,
            Runnable lambda@{
                if (id != engine.sessionId) return@lambda

                // Moving sessionId to a fresh counter value makes any later callback with the same
                // id be dropped. The engine is then released before listeners receive the
                // RecognizeResult.
                engine.sessionId = SttEngine.sessionCounter.incrementAndGet()
                engine.release("SttEngine.onResult()")

                val recognizeResult = SttEngine.RecognizeResult(
                    file = result.wav.absolutePath,
                    durationSec = result.duration,
                    audioType = "wav",
                    text = result.text.toString(),
                    markedText = result.span,
                    referenceText = result.referenceText,
                    score = result.score,
                )

                engine.listeners.forEach { listener -> listener.onResult(recognizeResult) }
            }
        ))
    }

}

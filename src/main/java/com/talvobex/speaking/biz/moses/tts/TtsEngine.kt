/*
 * Turns text into an MP3 file in the cache directory through the Speech SDK, using the voice,
 * language and style from the partner TTS config. synthesize fetches an auth token, then on a
 * computation thread synthesizes the file or reuses an existing one and measures its length. It
 * hands the path and length back on the main thread. Its subscription is tied to the host's
 * DESTROY state. The released flag blocks new work and suppresses success callbacks that arrive
 * late.
 */
package com.talvobex.speaking.biz.moses.tts

import android.util.Log
import rx.schedulers.Schedulers
import com.microsoft.cognitiveservices.speech.AudioDataStream
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.solvilix.lib.runtime.ui.Renderable
import rx.android.schedulers.AndroidSchedulers
import rx.Subscriber
import rx.Subscription
import chat.ChatFragmentHost
import cache.CacheDirProvider
import app.utils.AppUtils
import java.io.File

class TtsEngine(
    private val ttsConfig: PartnersApi.MsTtsConfig,
    private val dataManager: CacheDirProvider
) {

    class TtsSubscriptionHolder(subscription: Subscription) : Renderable.SubscriptionReleaser(subscription)

    /**
     * Checked when synthesize begins, inside synthesizeToFile and before onSuccess, so setting it
     * while work is in flight drops any result not yet delivered.
     */
    var released = false

    /**
     * If the engine is released, it returns without calling either callback. onSuccess receives
     * the text, the file path, the duration in milliseconds and the fixed type mp3. Any error from
     * the token fetch or from synthesis goes to onFailure.
     */
    fun synthesize(
        runtime: ChatFragmentHost,
        ns: String,
        text: String,
        uuid: String = System.currentTimeMillis().toString(),
        onSuccess: (String, String, Long, String) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        if (released) {
            return
        }
        ChatApiService.getInstance(runtime.host.context)
        val subscription = ChatApiService.chatApi!!
            .getTtsToken()
            .map {
                // Runs on the computation scheduler because synthesizeToFile blocks until the
                // service answers.
                synthesizeToFile(it, ns, text, uuid).let {
                    it.absolutePath to AppUtils.getVideoDurationMs(it.absolutePath)
                }
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<Pair<String, Long>>() {

                override fun onCompleted() { }

                override fun onError(e: Throwable) {
                    Log.e(TAG, "convert onError", e)
                    onFailure(e)
                }

                override fun onNext(p: Pair<String, Long>) {
                    if (!released) {
                        onSuccess(text, p.first, p.second, "mp3")
                    }
                }

            })
        // Hands the subscription to the host's DESTROY state listener, so the subscription is
        // released when the host is destroyed.
        runtime.host.registerStateListener(
            Renderable.State.DESTROY,
            TtsSubscriptionHolder(subscription)
        )
    }

    /**
     * Blocks until synthesis ends. The file name depends only on ns and uuid: ns chat with uuid 42
     * gives v2_chat_42.mp3. An existing file with that name is returned without calling the
     * service, so reusing a uuid reuses the old audio.
     */
    fun synthesizeToFile(
        ttsToken: ChatApi.TtsToken,
        ns: String,
        text: String,
        uuid: String,
    ): File {
        if (released) {
            throw TtsEngineShutDownException("TtsEngine has been released")
        }
        val destDir = File(dataManager.getDirectory()).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        val file = File(destDir, "v2_${ns}_${uuid}.mp3")
        if (file.exists()) {
            return file
        }
        // Requests MP3 output at 48 kHz, 96 kbit/s, mono.
        val speechConfig = SpeechConfig
            .fromAuthorizationToken(ttsToken.token, ttsToken.region)
            .also {
                it.speechSynthesisOutputFormat = SpeechSynthesisOutputFormat.Audio48Khz96KBitRateMonoMp3
            }
        val synthesizer = SpeechSynthesizer(speechConfig, null)

        synthesizer.SynthesisStarted.addEventListener(SynthesisStartCloser.instance)
        synthesizer.Synthesizing.addEventListener(SynthesisEventCloser.instance)
        synthesizer.SynthesisCompleted.addEventListener(SynthesisCompletionCloser.instance)
        synthesizer.SynthesisCanceled.addEventListener(SynthesisCancelCloser.instance)
        synthesizer.WordBoundary.addEventListener(WordBoundaryHandler.instance)

        val ssml = """
    <speak version="1.0" xmlns="http://www.w3.org/2001/10/synthesis"
           xmlns:mstts="https://www.w3.org/2001/mstts" xml:lang="${ttsConfig.language}">
        <voice name="${ttsConfig.voiceName}">
            <mstts:express-as style="${ttsConfig.style}">
                ${escapeXml(text)}
            </mstts:express-as>
        </voice>
    </speak>
    """.trimIndent()
        // The nested finally blocks close the stream, then the result, then the synthesizer and
        // config, even when synthesis fails. Any reason other than SynthesizingAudioCompleted
        // throws before anything is saved, and the exception travels through the Rx chain to
        // onFailure.
        try {
            val speechSynthesisResult = synthesizer.SpeakSsmlAsync(ssml).get()
            try {
                if (speechSynthesisResult.reason != ResultReason.SynthesizingAudioCompleted) {
                    throw IllegalStateException("Synthesis did not complete: ${speechSynthesisResult.reason}")
                }
                val stream = AudioDataStream.fromResult(speechSynthesisResult)
                try {
                    stream.saveToWavFile(file.absolutePath)
                } finally {
                    stream.close()
                }
            } finally {
                speechSynthesisResult.close()
            }
        } finally {
            synthesizer.close()
            speechConfig.close()
        }

        return file
    }

    // Keeps spoken text from being read as SSML markup.
    private fun escapeXml(value: String): String =
        value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    companion object {
        private const val TAG = "TtsEngine"
    }
}

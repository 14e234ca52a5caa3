/*
 * Records microphone audio to a WAV file while streaming it to a Speech SDK recognizer, and turns
 * on pronunciation assessment when a reference text is given. start fetches an auth token through
 * ChatApiService on an io thread. Back on the main thread it starts a countdown SttTimer, the
 * audio recorder and the recognizer, then reports to listeners. Every start, stopSession and
 * current-session error takes a new number from the shared sessionCounter, and each async callback
 * keeps the number it was made for, so callbacks from a replaced session are ignored. stop only
 * asks the recognizer to stop, while release also closes the stream and recognizer and forgets the
 * session.
 */
package com.talvobex.speaking.biz.moses.sst

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import rx.schedulers.Schedulers
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentConfig
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentGradingSystem
import com.microsoft.cognitiveservices.speech.PronunciationAssessmentGranularity
import com.microsoft.cognitiveservices.speech.PropertyId
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechRecognizer
import com.microsoft.cognitiveservices.speech.audio.AudioConfig
import com.talvobex.speaking.biz.moses.chat.api.ChatApi
import com.talvobex.speaking.biz.moses.chat.api.ChatApiService
import com.talvobex.speaking.utils.CountDownTimerBase
import logging.Logger
import rx.android.schedulers.AndroidSchedulers
import rx.Subscriber
import rx.internal.util.SubscriptionList
import cache.CacheDirProvider
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class SttEngine(
    _context: Context,
    _dataManager: CacheDirProvider
) {

    private val context = _context
    private val dataManager = _dataManager

    interface Listener {
        fun onTimerTick(milliSecondUntilFinished: Long)
        fun onStarted()
        fun onStopped()
        fun onError2(message: String)
        fun onResult(recognizeResult: RecognizeResult)
    }

    data class RecognizeResult(
        val file: String,
        val durationSec: Long,
        val audioType: String,
        val text: String,
        val markedText: CharSequence?,
        val referenceText: String?,
        val score: Int
    )

    /**
     * Runs the Runnable carried in msg.obj on the main looper; a message whose obj is anything
     * else fails with ClassCastException.
     */
    class MainHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            (msg.obj as Runnable).run()
        }
    }

    /**
     * Current session number. A late token, tick or error applies only if the id it captured still
     * equals this value. The counter is shared by all engines, so ids from different instances do
     * not collide.
     */
    var sessionId = sessionCounter.incrementAndGet()
        internal set
    /**
     * Serves as the running flag behind isTimerRunning; stop and release cancel it and set it to
     * null.
     */
    private var timer: CountDownTimerBase? = null
    private val subscriptions = SubscriptionList()
    val listeners: MutableList<Listener> = mutableListOf()
    /**
     * Set only after both the recorder and the recognizer have started. stop leaves it in place so
     * that release can close it later.
     */
    private var session: RecognitionSession? = null
    internal val mainHandler = MainHandler()


    fun isTimerRunning() = timer != null

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Replaces any running session first: stopSession bumps the id and sends onStopped, then
     * release closes the old recognizer. The new id is taken before the token request, so a second
     * start or a stopSession during the fetch makes this fetch's onNext do nothing.
     */
    fun start(duration: Long, referenceText: String?) {
        if (isTimerRunning()) {
            stopSession("SttEngine.start() cancel before start.")
            release("SttEngine.start() release before start.")
        }
        val id = sessionCounter.incrementAndGet()
        sessionId = id
        ChatApiService.getInstance(context)
        subscriptions.add(
            ChatApiService.chatApi!!
                .getTtsToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<ChatApi.TtsToken>() {

                    override fun onCompleted() {}

                    override fun onError(e: Throwable) {
                        // notifyError ignores this unless id is still current, for example when
                        // start was called again before this failure arrived.
                        notifyError(id, e.message ?: "fetch tts token failed.")
                    }

                    override fun onNext(ttsToken: ChatApi.TtsToken) {
                        if (sessionId == id) {
                            // The countdown starts before the recorder; if the recorder then
                            // fails, release inside notifyError cancels it.
                            timer = SttTimer(duration, id, this@SttEngine)
                            timer?.start()
                            val destDir = File(dataManager.getDirectory()).apply {
                                if (!exists()) mkdirs()
                            }
                            val file =
                                File(destDir, "stt_ms_${System.currentTimeMillis()}.wav")

                            val recognitionSession = RecognitionSession()
                            val sttStart0Handler: (Int, String) -> Unit = { errorSessionId, message ->
                                notifyError(errorSessionId, message)
                            }
                            val mainHandlerCallback = SttEngineStart0Lambda2(this@SttEngine)
                            // A failed recorder skips the recognizer setup, and the session is neither kept nor announced.
                            val recorderStarted = try {
                                val audioRecorder = recognitionSession.mAudioRecorder
                                // Holds the recorder's monitor while starting, so the start cannot
                                // interleave with other code that synchronizes on the same
                                // recorder object.
                                synchronized(audioRecorder) {
                                    audioRecorder.start(file)
                                }
                                true
                            } catch (t: Throwable) {
                                Logger.e(TAG, t)
                                // notifyError moves sessionId on and calls release, so listeners
                                // get onError2 and no onStarted call.
                                sttStart0Handler(id, t.message ?: "start audio recorder failed.")
                                false
                            }
                            if (recorderStarted) {
                                val recognitionResult =
                                    RecognitionSession.Result(file, referenceText = referenceText)
                                val speechConfig = SpeechConfig.fromAuthorizationToken(ttsToken.token, ttsToken.region)
                                    .apply {
                                        // The recognizer ends a phrase only after 5000 ms of
                                        // silence.
                                        setProperty(
                                            PropertyId.Speech_SegmentationSilenceTimeoutMs,
                                            "5000"
                                        )
                                    }
                                val audioInputStream = AudioInputStream(recognitionSession.mAudioRecorder)
                                val audioConfig = AudioConfig.fromStreamInput(audioInputStream)
                                val msRecognizer = SpeechRecognizer(speechConfig, audioConfig).apply {
                                    referenceText?.let {
                                        // Grades the spoken audio against the reference text on a
                                        // 0 to 100 scale, at word granularity.
                                        PronunciationAssessmentConfig(
                                            it,
                                            PronunciationAssessmentGradingSystem.HundredMark,
                                            PronunciationAssessmentGranularity.Word
                                        ).applyTo(this)
                                        Logger.i(TAG, "referenceText: $referenceText")
                                    }
                                }
                                // Kept on the session so release can close the stream before the
                                // recognizer is stopped.
                                recognitionSession.stream = audioInputStream
                                msRecognizer.recognized.addEventListener(RecognizedHandler(recognitionResult, referenceText))
                                msRecognizer.canceled.addEventListener(CancellationHandler(recognitionResult))
                                msRecognizer.sessionStopped.addEventListener(
                                    SessionStoppedHandler(
                                        audioInputStream,
                                        recognitionResult,
                                        SttEngineStart0Lambda1(this@SttEngine),
                                        id,
                                        mainHandlerCallback
                                    )
                                )

                                // Pronunciation assessment scores a single utterance; free speech runs continuously.
                                if (referenceText != null) {
                                    msRecognizer.recognizeOnceAsync()
                                } else {
                                    msRecognizer.startContinuousRecognitionAsync()
                                }
                                recognitionSession.recognizer = msRecognizer
                                // The session is published and onStarted is sent only once both
                                // the recorder and the recognizer are wired up.
                                session = recognitionSession
                                listeners.forEach { it.onStarted() }
                            }
                        }
                    }

                })
        )
    }

    /**
     * Does nothing when no countdown is running, for example after the timer has already finished
     * and stopped the session.
     */
    fun stopIfRunning(reason: String) {
        if (!isTimerRunning()) {
            return
        }
        stop(reason)
    }

    /**
     * Asks the recognizer to stop without waiting and without closing anything. sessionId and
     * listeners are left untouched, because stopSession handles those. The session object stays in
     * place for a later release.
     */
    fun stop(reason: String) {
        timer?.cancel()
        timer = null
        session?.let {
            Logger.i(TAG, "stop: $reason")
            it.recognizer?.stopContinuousRecognitionAsync()
        }
    }

    /**
     * With no session, it only cancels and clears the timer.
     */
    fun release(reason: String) {
        timer?.cancel()
        timer = null
        session?.let {
            Logger.i(TAG, "release: $reason")
            it.recognizer?.let { msRecognizer ->
                try {
                    it.stream?.close()
                } catch (t: Throwable) {
                    Logger.e(TAG, t)
                }
                // Waits on a background thread until the recognizer has stopped, so close below never
                // runs during the stop.
                val worker = Schedulers.io().createWorker()
                worker.schedule {
                    try {
                        msRecognizer.stopContinuousRecognitionAsync().get()
                    } catch (t: Throwable) {
                        Logger.e(TAG, t)
                    }
                    try {
                        msRecognizer.close()
                    } catch (t: Throwable) {
                        Logger.e(TAG, t)
                    }
                    // Frees the worker once its single task has finished.
                    worker.unsubscribe()
                }
                // Cleared at once on the calling thread, while the stop and close still run in the
                // background.
                it.recognizer = null
            }
        }
        session = null
    }

    companion object Statics {
        private const val TAG = "MsSpeechRecognizer"
        /**
         * One counter for every engine in the process.
         */
        internal val sessionCounter = AtomicInteger()

        /**
         * With onlyIfRunning left false, as start uses it, it bumps the id and sends onStopped
         * even when no timer is running.
         */
        private fun SttEngine.stopSession(reason: String, onlyIfRunning: Boolean = false) {
            if (onlyIfRunning && !isTimerRunning()) {
                return
            }
            sessionId = sessionCounter.incrementAndGet()
            stop(reason)
            listeners.forEach { it.onStopped() }
        }

        /**
         * Only an error from the current session counts. The id is bumped first, so further
         * callbacks from the failed session become stale. Then release tears the session down and
         * listeners get onError2 once. A stale id, such as 3 while sessionId is 5, is dropped.
         */
        internal fun SttEngine.notifyError(sessionId: Int, errorMessage: String) {
            if (sessionId == this.sessionId) {
                this.sessionId = sessionCounter.incrementAndGet()
                release("SttEngine.onError()")
                this.listeners.forEach { it.onError2(errorMessage) }
            }
        }
    }
}

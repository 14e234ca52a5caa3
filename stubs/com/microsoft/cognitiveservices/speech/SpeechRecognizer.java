// Stand-in for com.microsoft.cognitiveservices.speech.SpeechRecognizer (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Pulls 16 kHz 16-bit mono PCM from the AudioConfig's stream and finds the spoken parts by loudness.
 * It can't tell words: with a PronunciationAssessmentConfig the recognized text is the reference
 * text, each word scored by how much of its share of the recording is voiced; without one the text
 * says how long the speech was. No voiced audio gives NoMatch.
 */
public final class SpeechRecognizer extends Recognizer {

    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME = SAMPLE_RATE / 50;
    private static final double VOICED_RMS = 500;

    /**
     * Never fired here; the SDK fires recognizing with partial hypotheses while audio is still
     * coming in.
     */
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionCanceledEventArgs> canceled = new EventHandlerImpl<>();

    private final SpeechConfig speechConfig;
    private final AudioConfig audioConfig;
    private final String sessionId = UUID.randomUUID().toString().replace("-", "");
    private volatile boolean stopRequested;
    private CompletableFuture<SpeechRecognitionResult> running;

    public SpeechRecognizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        this.speechConfig = speechConfig;
        this.audioConfig = audioConfig;
    }

    public Future<SpeechRecognitionResult> recognizeOnceAsync() {
        return start(true);
    }

    public Future<Void> startContinuousRecognitionAsync() {
        start(false);
        return CompletableFuture.completedFuture(null);
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        stopRequested = true;
        CompletableFuture<SpeechRecognitionResult> current;
        synchronized (this) {
            current = running;
        }
        if (current == null) {
            return CompletableFuture.completedFuture(null);
        }
        return current.handle((r, t) -> null);
    }

    private synchronized CompletableFuture<SpeechRecognitionResult> start(boolean once) {
        stopRequested = false;
        CompletableFuture<SpeechRecognitionResult> future = new CompletableFuture<>();
        running = future;
        Thread worker = new Thread(() -> {
            try {
                future.complete(run(once));
            } catch (Throwable t) {
                canceled.fireEvent(this, new SpeechRecognitionCanceledEventArgs(sessionId,
                        CancellationReason.Error, CancellationErrorCode.RuntimeError, String.valueOf(t.getMessage())));
                sessionStopped.fireEvent(this, new SessionEventArgs(sessionId));
                future.completeExceptionally(t);
            }
        }, "SpeechRecognizer");
        worker.setDaemon(true);
        worker.start();
        return future;
    }

    private SpeechRecognitionResult run(boolean once) {
        sessionStarted.fireEvent(this, new SessionEventArgs(sessionId));
        long silenceLimitMs = 5000;
        String configured = speechConfig.getProperty(PropertyId.Speech_SegmentationSilenceTimeoutMs);
        if (configured != null) {
            silenceLimitMs = Long.parseLong(configured);
        }
        List<Boolean> frames = new ArrayList<>();
        byte[] buffer = new byte[FRAME * 2];
        int filled = 0;
        int silentRun = 0;
        boolean heard = false;
        while (!stopRequested) {
            byte[] chunk = new byte[buffer.length - filled];
            int n = audioConfig.callback.read(chunk);
            if (n <= 0) {
                break;
            }
            System.arraycopy(chunk, 0, buffer, filled, n);
            filled += n;
            if (filled < buffer.length) {
                continue;
            }
            boolean voiced = rms(buffer, filled) >= VOICED_RMS;
            frames.add(voiced);
            filled = 0;
            heard |= voiced;
            silentRun = voiced ? 0 : silentRun + 1;
            // Only single-shot recognition stops at the silence limit; continuous recognition here
            // never splits at silence and gives one recognized event when stopped or at stream
            // end, where the SDK fires recognized for each phrase.
            if (once && heard && silentRun * 20L >= silenceLimitMs) {
                break;
            }
        }
        SpeechRecognitionResult result = recognize(frames);
        recognized.fireEvent(this, new SpeechRecognitionEventArgs(sessionId, result));
        sessionStopped.fireEvent(this, new SessionEventArgs(sessionId));
        return result;
    }

    private SpeechRecognitionResult recognize(List<Boolean> frames) {
        int voicedCount = 0;
        for (boolean voiced : frames) {
            if (voiced) {
                voicedCount++;
            }
        }
        if (voicedCount == 0) {
            return new SpeechRecognitionResult(ResultReason.NoMatch, "", null);
        }
        if (assessment == null) {
            // Without an assessment config the SDK returns the service's transcript, but here the
            // text gives only the voiced time at 50 frames of 20 ms per second, so 75 voiced
            // frames read "(1.5 s of speech)".
            String text = String.format(java.util.Locale.US, "(%.1f s of speech)", voicedCount / 50.0);
            return new SpeechRecognitionResult(ResultReason.RecognizedSpeech, text, null);
        }
        String[] words = assessment.referenceText.trim().split("\\s+");
        List<WordLevelTimingResult> scored = new ArrayList<>();
        double total = 0;
        for (int i = 0; i < words.length; i++) {
            int from = i * frames.size() / words.length;
            int to = Math.max(from + 1, (i + 1) * frames.size() / words.length);
            int voiced = 0;
            for (int f = from; f < to && f < frames.size(); f++) {
                if (frames.get(f)) {
                    voiced++;
                }
            }
            double score = 100.0 * voiced / (to - from);
            total += score;
            scored.add(new WordLevelTimingResult(words[i], score));
        }
        PronunciationAssessmentResult assessed = new PronunciationAssessmentResult(total / words.length, scored);
        return new SpeechRecognitionResult(ResultReason.RecognizedSpeech, assessment.referenceText, assessed);
    }

    private static double rms(byte[] pcm, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (double) sample * sample;
        }
        return samples == 0 ? 0 : Math.sqrt(sum / samples);
    }
}

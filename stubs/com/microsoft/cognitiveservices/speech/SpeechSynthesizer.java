// Stand-in for com.microsoft.cognitiveservices.speech.SpeechSynthesizer (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

/**
 * Takes the text out of the SSML and renders each word as a short tone followed by a pause, so the
 * audio's length follows the text. No voice is synthesised.
 */
public class SpeechSynthesizer implements AutoCloseable {

    static final int SAMPLE_RATE = 16000;
    private static final int WORD_MS = 300;
    private static final int GAP_MS = 100;

    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisStarted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> Synthesizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisCompleted = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisEventArgs> SynthesisCanceled = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechSynthesisWordBoundaryEventArgs> WordBoundary = new EventHandlerImpl<>();

    private final SpeechConfig speechConfig;

    /**
     * The audioConfig is ignored, so nothing reaches the output the SDK would play or write to.
     */
    public SpeechSynthesizer(SpeechConfig speechConfig, AudioConfig audioConfig) {
        this.speechConfig = speechConfig;
    }

    /**
     * Runs on the caller's thread and fires every event before returning a finished future, where
     * the SDK works in the background; the config's output format is ignored, so the audio is
     * always raw 16 kHz mono PCM.
     */
    public Future<SpeechSynthesisResult> SpeakSsmlAsync(String ssml) {
        String text = ssml.replaceAll("(?s)<[^>]*>", " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
        SynthesisStarted.fireEvent(this, new SpeechSynthesisEventArgs(
                new SpeechSynthesisResult(ResultReason.SynthesizingAudioStarted, new byte[0])));
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        if (!text.isEmpty()) {
            for (String word : text.split("\\s+")) {
                long offsetTicks = (pcm.size() / 2) * 10_000_000L / SAMPLE_RATE;
                WordBoundary.fireEvent(this, new SpeechSynthesisWordBoundaryEventArgs(word, offsetTicks));
                byte[] chunk = tone(WORD_MS, GAP_MS);
                pcm.write(chunk, 0, chunk.length);
                Synthesizing.fireEvent(this, new SpeechSynthesisEventArgs(
                        new SpeechSynthesisResult(ResultReason.SynthesizingAudio, chunk)));
            }
        }
        SpeechSynthesisResult result = new SpeechSynthesisResult(ResultReason.SynthesizingAudioCompleted, pcm.toByteArray());
        SynthesisCompleted.fireEvent(this, new SpeechSynthesisEventArgs(result));
        return CompletableFuture.completedFuture(result);
    }

    private static byte[] tone(int toneMs, int gapMs) {
        int toneSamples = SAMPLE_RATE * toneMs / 1000;
        int total = toneSamples + SAMPLE_RATE * gapMs / 1000;
        byte[] out = new byte[total * 2];
        for (int i = 0; i < toneSamples; i++) {
            short s = (short) (3000 * Math.sin(2 * Math.PI * 220 * i / SAMPLE_RATE));
            out[2 * i] = (byte) s;
            out[2 * i + 1] = (byte) (s >> 8);
        }
        return out;
    }

    @Override
    public void close() {
    }
}

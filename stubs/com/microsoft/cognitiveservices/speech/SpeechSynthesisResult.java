// Stand-in for com.microsoft.cognitiveservices.speech.SpeechSynthesisResult (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public final class SpeechSynthesisResult implements AutoCloseable {

    private final ResultReason reason;
    /** 16 kHz 16-bit mono PCM. */
    final byte[] audio;

    SpeechSynthesisResult(ResultReason reason, byte[] audio) {
        this.reason = reason;
        this.audio = audio;
    }

    public ResultReason getReason() {
        return reason;
    }

    public byte[] getAudioData() {
        return audio.clone();
    }

    @Override
    public void close() {
    }
}

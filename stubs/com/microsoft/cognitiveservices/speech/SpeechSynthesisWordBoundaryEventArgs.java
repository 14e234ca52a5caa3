// Stand-in for com.microsoft.cognitiveservices.speech.SpeechSynthesisWordBoundaryEventArgs (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public final class SpeechSynthesisWordBoundaryEventArgs implements AutoCloseable {

    private final String text;
    private final long audioOffset;

    SpeechSynthesisWordBoundaryEventArgs(String text, long audioOffset) {
        this.text = text;
        this.audioOffset = audioOffset;
    }

    public String getText() {
        return text;
    }

    /** In ticks of 100 ns. */
    public long getAudioOffset() {
        return audioOffset;
    }

    @Override
    public void close() {
    }
}

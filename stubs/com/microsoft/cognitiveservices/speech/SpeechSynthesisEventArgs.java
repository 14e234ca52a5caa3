// Stand-in for com.microsoft.cognitiveservices.speech.SpeechSynthesisEventArgs (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public class SpeechSynthesisEventArgs implements AutoCloseable {

    private final SpeechSynthesisResult result;

    SpeechSynthesisEventArgs(SpeechSynthesisResult result) {
        this.result = result;
    }

    public SpeechSynthesisResult getResult() {
        return result;
    }

    @Override
    public void close() {
    }
}

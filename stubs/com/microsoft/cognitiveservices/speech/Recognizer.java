// Stand-in for com.microsoft.cognitiveservices.speech.Recognizer (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public class Recognizer implements AutoCloseable {

    /** Set by PronunciationAssessmentConfig.applyTo. */
    PronunciationAssessmentConfig assessment;

    public final com.microsoft.cognitiveservices.speech.util.EventHandlerImpl<SessionEventArgs> sessionStarted = new com.microsoft.cognitiveservices.speech.util.EventHandlerImpl<>();
    public final com.microsoft.cognitiveservices.speech.util.EventHandlerImpl<SessionEventArgs> sessionStopped = new com.microsoft.cognitiveservices.speech.util.EventHandlerImpl<>();

    @Override
    public void close() {
    }
}

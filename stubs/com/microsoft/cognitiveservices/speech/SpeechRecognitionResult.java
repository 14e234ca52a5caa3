// Stand-in for com.microsoft.cognitiveservices.speech.SpeechRecognitionResult (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public final class SpeechRecognitionResult {

    private final ResultReason reason;
    private final String text;
    final PronunciationAssessmentResult assessment;

    SpeechRecognitionResult(ResultReason reason, String text, PronunciationAssessmentResult assessment) {
        this.reason = reason;
        this.text = text;
        this.assessment = assessment;
    }

    public ResultReason getReason() {
        return reason;
    }

    public String getText() {
        return text;
    }
}

// Stand-in for com.microsoft.cognitiveservices.speech.PronunciationAssessmentConfig (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public final class PronunciationAssessmentConfig implements AutoCloseable {

    public final String referenceText;
    public final PronunciationAssessmentGradingSystem gradingSystem;
    public final PronunciationAssessmentGranularity granularity;

    public PronunciationAssessmentConfig(String referenceText, PronunciationAssessmentGradingSystem gradingSystem, PronunciationAssessmentGranularity granularity) {
        this.referenceText = referenceText;
        this.gradingSystem = gradingSystem;
        this.granularity = granularity;
    }

    public void applyTo(Recognizer recognizer) {
        recognizer.assessment = this;
    }

    @Override
    public void close() {
    }
}

// Stand-in for com.microsoft.cognitiveservices.speech.PronunciationAssessmentResult (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

import java.util.List;

public final class PronunciationAssessmentResult {

    private final double pronunciationScore;
    private final List<WordLevelTimingResult> words;

    PronunciationAssessmentResult(double pronunciationScore, List<WordLevelTimingResult> words) {
        this.pronunciationScore = pronunciationScore;
        this.words = words;
    }

    /** The assessment of a recognition made with a PronunciationAssessmentConfig, else null. */
    public static PronunciationAssessmentResult fromResult(SpeechRecognitionResult result) {
        return result.assessment;
    }

    public Double getPronunciationScore() {
        return pronunciationScore;
    }

    public List<WordLevelTimingResult> getWords() {
        return words;
    }
}

// Stand-in for com.microsoft.cognitiveservices.speech.PronunciationAssessmentGradingSystem (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public enum PronunciationAssessmentGradingSystem {
    FivePoint, HundredMark
}

// Stand-in for com.microsoft.cognitiveservices.speech.WordLevelTimingResult (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public final class WordLevelTimingResult {

    private final String word;
    private final double accuracyScore;

    WordLevelTimingResult(String word, double accuracyScore) {
        this.word = word;
        this.accuracyScore = accuracyScore;
    }

    public String getWord() {
        return word;
    }

    public Double getAccuracyScore() {
        return accuracyScore;
    }
}

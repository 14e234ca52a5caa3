// Stand-in for com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public enum SpeechSynthesisOutputFormat {
    Riff16Khz16BitMonoPcm, Audio48Khz96KBitRateMonoMp3
}

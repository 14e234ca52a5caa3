// Stand-in for com.microsoft.cognitiveservices.speech.PropertyId (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

public enum PropertyId {
    SpeechServiceAuthorization_Token, SpeechServiceConnection_Region, Speech_SegmentationSilenceTimeoutMs
}

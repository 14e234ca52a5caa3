// Stand-in for com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech.audio;

public abstract class PullAudioInputStreamCallback {
    /** Fills dataBuffer with 16 kHz 16-bit mono PCM; returns the bytes read, 0 at the end. */
    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}

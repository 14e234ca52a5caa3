// Stand-in for com.microsoft.cognitiveservices.speech.AudioDataStream (Microsoft Cognitive Services Speech SDK, whose native
// libraries do not load on the JVM). No speech service is reached: the work is done locally from the
// input, plainly.
package com.microsoft.cognitiveservices.speech;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AudioDataStream implements AutoCloseable {

    private final byte[] pcm;

    private AudioDataStream(byte[] pcm) {
        this.pcm = pcm;
    }

    public static AudioDataStream fromResult(SpeechSynthesisResult result) {
        return new AudioDataStream(result.audio);
    }

    /** Writes the audio as a 16 kHz 16-bit mono WAV file. */
    public void saveToWavFile(String fileName) {
        int rate = SpeechSynthesizer.SAMPLE_RATE;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(fileName))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + pcm.length));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(pcm.length));
            out.write(pcm);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
    }
}

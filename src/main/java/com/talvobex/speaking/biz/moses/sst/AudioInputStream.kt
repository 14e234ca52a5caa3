/*
 * Feeds recorded audio to the speech SDK as a pull stream and keeps a copy of it. Each read pulls
 * bytes from the AudioRecorder's recorder and also writes them to pcmStream, and close turns that
 * PCM file into outputFile as a WAV.
 */
package com.talvobex.speaking.biz.moses.sst

import android.util.Log
import com.microsoft.cognitiveservices.speech.audio.PullAudioInputStreamCallback

class AudioInputStream(private val recorder: AudioRecorder) : PullAudioInputStreamCallback() {
    override fun read(dataBuffer: ByteArray): Int {
        // Read and close lock on the same AudioRecorder, so a read never overlaps a close. Once
        // recorder is null, read returns 0, which the SDK treats as the end of the stream.
        synchronized(recorder) {
            return if (recorder.recorder != null) {
                val sz = recorder.recorder!!.read(dataBuffer, 0, dataBuffer.size)
                try {
                    recorder.pcmStream.write(dataBuffer, 0, sz)
                } catch (err: Throwable) {
                }
                sz
            } else 0
        }
    }

    override fun close() {
        synchronized(recorder) {
            if (recorder.recorder != null) {
                Log.d("AudioRecorder", "close")
                recorder.recorder!!.stop()
                recorder.recorder!!.release()
                // Setting recorder to null makes later reads return 0 and later close calls do
                // nothing. The finally block deletes the PCM file whether or not the WAV was
                // written.
                recorder.recorder = null
                try {
                    recorder.pcmStream.flush()
                    recorder.pcmStream.close()
                    val pcmlen = recorder.pcmFile.length().toInt()
                    AudioRecorder.writeWavFile(recorder.pcmFile, recorder.outputFile, pcmlen)
                } catch (err: Throwable) {
                    Log.w("AudioRecorder", "close", err)
                } finally {
                    recorder.pcmFile.delete()
                }
            }
        }
    }
}

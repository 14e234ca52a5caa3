/*
 * Starts a 16 kHz mono 16-bit capture from the voice-recognition source and opens a sibling .pcm
 * file, and separately wraps a raw PCM file into a WAV file. start leaves the recorder, the open
 * PCM stream and both file paths in public fields. writeWavFile is static and needs only the PCM
 * file, the target file and the byte count of the audio data.
 */
package com.talvobex.speaking.biz.moses.sst;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorder {

    /**
     * Non-null once start has built a recorder, and start refuses to run again while it is set.
     */
    public volatile AudioRecord recorder;
    public FileOutputStream pcmStream;

    public File pcmFile;
    public File outputFile;

    /**
     * length must be the PCM data size in bytes, because it fills both size fields of the header.
     * The copy loop writes whatever the file holds, whatever length says.
     */
    public static void writeWavFile(File pcmFile, File targetFile, int length) throws IOException {
        FileInputStream pcmStream = new FileInputStream(pcmFile);
        FileOutputStream outStream = new FileOutputStream(targetFile);
        // 44 字节 WAV 头: PCM, 单声道, 16000Hz, 16bit
        byte[] header = new byte[]{
                'R', 'I', 'F', 'F',
                (byte) ((length + 44 - 8) & 0xFF),
                (byte) (((length + 44 - 8) >> 8) & 0xFF),
                (byte) (((length + 44 - 8) >> 16) & 0xFF),
                (byte) (((length + 44 - 8) >> 24) & 0xFF),
                'W', 'A', 'V', 'E',
                'f', 'm', 't', ' ',
                16, 0, 0, 0,
                1, 0,
                1, 0,
                (byte) 0x80, 0x3E, (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x7D, 0x00, 0x00,
                2, 0, 16, 0,
                'd', 'a', 't', 'a',
                (byte) (length & 0xFF),
                (byte) ((length >> 8) & 0xFF),
                (byte) ((length >> 16) & 0xFF),
                (byte) ((length >> 24) & 0xFF),
        };
        // The header stores two little-endian sizes: the RIFF size, which is length + 36, and the
        // data size, which is length. For example, 32000 bytes of audio give a RIFF size of 32036.
        outStream.write(header);

        byte[] buf = new byte[1024];
        int count;
        while ((count = pcmStream.read(buf)) > 0) {
            outStream.write(buf, 0, count);
        }
        outStream.flush();
        outStream.close();
        pcmStream.close();
    }

    @android.annotation.SuppressLint("MissingPermission")
    public final void start(File outputFile) throws FileNotFoundException {
        if (recorder != null) {
            throw new IllegalStateException("audio recorder is already started");
        }

        // The PCM file sits next to the target, so a.wav gets a.wav.pcm.
        pcmFile = new File(outputFile.getAbsolutePath() + ".pcm");
        this.outputFile = outputFile;

        pcmStream = new FileOutputStream(pcmFile);

        try {
            AudioFormat format = new AudioFormat.Builder()
                    .setSampleRate(16000)
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setChannelMask(AudioFormat.CHANNEL_IN_MONO).build();

            recorder = new AudioRecord
                    .Builder().setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
                    .setAudioFormat(format).build();

            recorder.startRecording();
        } catch (RuntimeException e) {
            try {
                pcmStream.close();
            } catch (IOException ignored) {
            }
            throw e;
        }

    }

}

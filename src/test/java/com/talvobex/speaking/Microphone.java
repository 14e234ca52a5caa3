package com.talvobex.speaking;

import android.media.AudioRecord;
import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The device's microphone and media reader under Robolectric. The microphone is a WAV file
 * (16 kHz, 16-bit mono PCM, as the app records): AudioRecord reads its samples at the pace a
 * microphone delivers them, then silence. A file's length comes from its WAV header where
 * Robolectric's MediaMetadataRetriever knows nothing about it, as a device reads it from the file.
 */
public final class Microphone implements ShadowAudioRecord.AudioRecordSource {

    private static final int BYTES_PER_MS = 32;
    private final byte[] pcm;
    private int at;

    private Microphone(byte[] pcm) {
        this.pcm = pcm;
    }

    /** From now on every AudioRecord hears this WAV file from its start. */
    public static void use(String wav) {
        Map<AudioRecord, Microphone> heard = Collections.synchronizedMap(new WeakHashMap<>());
        ShadowAudioRecord.setSourceProvider(record -> heard.computeIfAbsent(record, r -> {
            try {
                byte[] file = Files.readAllBytes(Paths.get(wav));
                return new Microphone(Arrays.copyOfRange(file, 44, file.length));
            } catch (IOException e) {
                throw new IllegalArgumentException("microphone: " + wav, e);
            }
        }));
    }

    @Override
    public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        try {
            Thread.sleep(sizeInBytes / BYTES_PER_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        int n = Math.max(0, Math.min(sizeInBytes, pcm.length - at));
        System.arraycopy(pcm, at, audioData, offsetInBytes, n);
        Arrays.fill(audioData, offsetInBytes + n, offsetInBytes + sizeInBytes, (byte) 0);
        at += n;
        return sizeInBytes;
    }

    /** MediaMetadataRetriever that reads a WAV file's duration from its header. */
    @Implements(MediaMetadataRetriever.class)
    public static class Metadata extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            this.path = path;
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected String extractMetadata(int keyCode) {
            String value = super.extractMetadata(keyCode);
            if (value != null || keyCode != MediaMetadataRetriever.METADATA_KEY_DURATION || path == null) {
                return value;
            }
            try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
                byte[] h = new byte[44];
                f.readFully(h);
                if (h[0] != 'R' || h[8] != 'W') {
                    return null;
                }
                long byteRate = (h[28] & 0xff) | (h[29] & 0xff) << 8 | (h[30] & 0xff) << 16 | (long) (h[31] & 0xff) << 24;
                long data = (h[40] & 0xff) | (h[41] & 0xff) << 8 | (h[42] & 0xff) << 16 | (long) (h[43] & 0xff) << 24;
                return byteRate == 0 ? null : String.valueOf(data * 1000 / byteRate);
            } catch (IOException e) {
                return null;
            }
        }
    }
}

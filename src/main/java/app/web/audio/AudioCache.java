/*
 * Holds the AudioService used for downloads and the media types that SaveResponseFunc checks each
 * response's content type against.
 */
package app.web.audio;

import okhttp3.MediaType;

public class AudioCache {
    public static final MediaType AUDIO_TYPE = MediaType.parse("audio/.*");
    public static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    public static AudioCache instance;

    public final AudioService api;

    public AudioCache(AudioService api) {
        this.api = api;
    }
}

package app.speak.audio;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

public class SpeakAudioPlayer {

    public final Context context;
    public final String tag;
    public MediaPlayer mediaPlayer;
    /**
     * Volume starts at full, 1.
     */
    public float volume = 1;
    /**
     * May be null; PlaybackCallbackAdapter checks it before every call.
     */
    public PlaybackListener listener;

    public SpeakAudioPlayer(Context context) {
        this.context = context;
        tag = "SpeakAudioPlayer";
    }

    public interface PlaybackListener {

        void onStart();
        void onPlay();
        void onProgress(long progress, long total);
        void onStop();
        void onError();
    }
}

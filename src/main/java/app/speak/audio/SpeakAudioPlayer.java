package app.speak.audio;

import android.content.Context;

import com.solvilix.tools.media.MediaPlayer;

import app.media.MediaRequest;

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

    /**
     * Plays the request from position on a fresh player, which is kept until playback ends or
     * fails. The audio speed set in volume is applied.
     */
    public void playAndHold(MediaRequest request, long position) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer(context);
        mediaPlayer.setEventListener(new PlaybackCallbackAdapter(this));
        mediaPlayer.setSpeed(volume);
        mediaPlayer.prepare(request);
        mediaPlayer.seekTo(position);
        mediaPlayer.play();
    }

    public interface PlaybackListener {

        void onStart();
        void onPlay();
        void onProgress(long progress, long total);
        void onStop();
        void onError();
    }
}

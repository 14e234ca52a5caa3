package app.speak.audio;

import androidx.core.view.y0_2;

import app.media.MediaRequest;

/**
 * Forwards player events to the owner's listener, which may be null, so every callback checks it
 * first.
 */
public class PlaybackCallbackAdapter extends y0_2 {
    public final SpeakAudioPlayer owner;

    public PlaybackCallbackAdapter(SpeakAudioPlayer owner) {
        this.owner = owner;
    }

    /**
     * Stop and error both release and clear the owner's player before notifying. A later call
     * finds no player.
     */
    @Override
    public void f(MediaRequest request) {
        if(owner.mediaPlayer != null) {
            owner.mediaPlayer.release();
            owner.mediaPlayer = null;
        }
        if(owner.listener != null) {
            owner.listener.onStop();
        }
    }

    @Override
    public void h(long elapsed, long max) {
        if(owner.listener != null) {
            owner.listener.onProgress(elapsed, max);
        }
    }

    @Override
    public void i(MediaRequest request) {
        if(owner.listener != null) {
            owner.listener.onStart();
        }
    }

    @Override
    public void d(MediaRequest request) {
        if(owner.listener != null) {
            owner.listener.onPlay();
        }
    }

    /**
     * Same release order as f, but the listener gets onError instead of onStop.
     */
    @Override
    public void e(Throwable throwable) {
        if(owner.mediaPlayer != null) {
            owner.mediaPlayer.release();
            owner.mediaPlayer = null;
        }
        if(owner.listener != null) {
            owner.listener.onError();
        }
    }
}

/*
 * Relays a media player's events to a SpeakAudioPlayer's listener: prepare becomes onStart, start
 * becomes onPlay, progress becomes onProgress, finish becomes onStop and errors become onError.
 * Each relay is skipped while the owner has no listener.
 */
package app.speak.audio;

import app.media.MediaRequest;
import app.media.PlayerCallbackAdapter;

public class PlaybackCallbackAdapter extends PlayerCallbackAdapter {
    public final SpeakAudioPlayer owner;

    public PlaybackCallbackAdapter(SpeakAudioPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish(MediaRequest request) {
        // The player is released before onStop, so the listener already sees mediaPlayer as null.
        if(owner.mediaPlayer != null) {
            owner.mediaPlayer.release();
            // Clearing the field means a later playAndHold finds null and does not release this
            // player a second time.
            owner.mediaPlayer = null;
        }
        if(owner.listener != null) {
            owner.listener.onStop();
        }
    }

    @Override
    public void onProgress(long elapsed, long max) {
        if(owner.listener != null) {
            owner.listener.onProgress(elapsed, max);
        }
    }

    @Override
    public void onPrepare(MediaRequest request) {
        if(owner.listener != null) {
            owner.listener.onStart();
        }
    }

    @Override
    public void onStart(MediaRequest request) {
        if(owner.listener != null) {
            owner.listener.onPlay();
        }
    }

    /**
     * Same release order as onFinish, but the listener gets onError instead of onStop.
     */
    @Override
    public void onError(Throwable throwable) {
        if(owner.mediaPlayer != null) {
            owner.mediaPlayer.release();
            owner.mediaPlayer = null;
        }
        if(owner.listener != null) {
            owner.listener.onError();
        }
    }
}

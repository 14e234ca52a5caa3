package com.talvobex.speaking;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The device's speaker, the host's part: a playing AudioTrack plays what it was given at its
 * sample rate as the clock goes on (Robolectric's own shadow reports all it was given as played at
 * once, so a player would reach the end of a lesson in a moment).
 */
@Implements(AudioTrack.class)
public class Speaker extends ShadowAudioTrack {
    @RealObject
    private AudioTrack real;
    private long played;
    private long since;

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = SystemClock.elapsedRealtime();
        if (real.getPlayState() == AudioTrack.PLAYSTATE_PLAYING && since > 0) {
            played += (now - since) * real.getSampleRate() / 1000;
        }
        since = now;
        played = Math.min(played, super.getPlaybackHeadPosition());
        return (int) played;
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        played = 0;
    }
}

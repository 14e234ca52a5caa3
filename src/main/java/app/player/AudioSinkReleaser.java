/*
 * Resets every audio sink held by a pool, then clears the pool's list and logs how many resets
 * succeeded and how many threw. Catching Throwable keeps one failing sink from stopping the rest,
 * and clearing after the loop avoids changing the list while iterating it.
 */
package app.player;

import com.google.android.exoplayer2.audio.DefaultAudioSink;

import logging.Logger;

public class AudioSinkReleaser implements Runnable {

    public final AudioSinkPool pool;

    public AudioSinkReleaser(AudioSinkPool pool) {
        this.pool = pool;
    }

    @Override
    public void run() {
        int total = pool.sinks.size();
        int success = 0, fail = 0;
        for (DefaultAudioSink sink : pool.sinks) {
            try {
                sink.reset();
                ++success;
            } catch (Throwable e) {
                ++fail;
            }
        }
        pool.sinks.clear();
        StringBuilder builder = new StringBuilder(64);
        builder.append(pool.id).append(" free audio sink: ").append(total)
                .append(", success: ").append(success).append(" fail: ")
                .append(fail);
        Logger.instance.i("MediaHealth", builder.toString());
    }
}

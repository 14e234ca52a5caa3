package app.player;

import android.content.Context;

import com.google.android.exoplayer2.audio.DefaultAudioSink;

import app.renderer.RendererFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * id is the player's id and prefixes the release log line written by AudioSinkReleaser.
 */
public class AudioSinkPool extends RendererFactory {

    public final int id;
    public final List<DefaultAudioSink> sinks;

    public AudioSinkPool(Context context, int playerId) {
        super(context);
        this.sinks = new ArrayList<>(4);
        this.id = playerId;
    }

}

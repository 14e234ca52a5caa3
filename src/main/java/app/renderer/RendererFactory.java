/*
 * Extends ExoPlayer's DefaultRenderersFactory. Each createRenderers call first applies sinkMode as
 * the extension renderer mode and then delegates. buildAudioSink also delegates, and when
 * autoRelease is on and this object is also an AudioSinkPool, it adds each DefaultAudioSink it
 * builds to the pool's sinks.
 */
package app.renderer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import app.player.AudioSinkPool;

/**
 * Renderers for one player. sinkMode is the extension renderer mode (1 on, 2 preferred); with
 * autoRelease each audio sink it builds is kept in the pool, which frees them later.
 */
public class RendererFactory extends DefaultRenderersFactory {

    public boolean autoRelease;
    /**
     * Starts at OFF, so extension renderers are not used unless sinkMode is changed before
     * renderers are created.
     */
    public int sinkMode = EXTENSION_RENDERER_MODE_OFF;

    public RendererFactory(Context context) {
        super(context);
    }

    @Override
    public Renderer[] createRenderers(Handler eventHandler, VideoRendererEventListener videoRendererEventListener,
            AudioRendererEventListener audioRendererEventListener, TextOutput textRendererOutput,
            MetadataOutput metadataRendererOutput) {
        // The mode is applied here rather than in the constructor, so a sinkMode change made
        // before the next createRenderers call takes effect.
        setExtensionRendererMode(sinkMode);
        return super.createRenderers(eventHandler, videoRendererEventListener, audioRendererEventListener,
                textRendererOutput, metadataRendererOutput);
    }

    @Override
    protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput,
            boolean enableAudioTrackPlaybackParams, boolean enableOffload) {
        AudioSink sink = super.buildAudioSink(context, enableFloatOutput, enableAudioTrackPlaybackParams, enableOffload);
        // The check on this passes only for a subclass that implements AudioSinkPool. On this
        // class alone, or for a sink that is not a DefaultAudioSink, the sink is returned without
        // being recorded.
        if (autoRelease && this instanceof AudioSinkPool && sink instanceof DefaultAudioSink) {
            ((AudioSinkPool) this).sinks.add((DefaultAudioSink) sink);
        }
        return sink;
    }
}

package io.lordalio;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.l_2;
import com.google.android.exoplayer2.m_2;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.p_2;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.io.IOException;
import java.util.List;

import app.media.MediaRequest;
import app.player.ExoMediaPlayer;
import app.player.PlaylistCursor;

import logging.Logger;

import n5.k0_2;

import o5.a1_2;

import r5.d_2;

/**
 * Implements a1_2 only to write selected player events to Logger under the tag "MediaDebug". Every
 * message starts with buildLogPrefix.
 */
public class AudioVideoDebugListener implements a1_2 {

    public final ExoMediaPlayer eventLogger;

    /**
     * eventLogger must be non-null, because buildLogPrefix reads its fields on every logged event.
     */
    public AudioVideoDebugListener(ExoMediaPlayer eventLogger) {
        this.eventLogger = eventLogger;
    }

    /**
     * Produces playerName, a comma, then the playlist's cacheMode when both the cursor and its
     * playlist exist. For example, name "main" with cacheMode 2 gives "main,2"; without a playlist
     * it gives "main,". Handlers then append ", event", as in "main,2, onVideoDisabled". 48 is
     * only the starting capacity.
     */
    public final StringBuilder buildLogPrefix() {
        StringBuilder builder = new StringBuilder(48);
        builder.append(eventLogger.playerName);
        PlaylistCursor cursor = eventLogger.urlIterator;
        MediaRequest media = cursor == null ? null : cursor.playlist;
        builder.append(",");
        if (media != null) {
            builder.append(media.cacheMode);
        }
        return builder;
    }

    /**
     * This and the other empty overrides ignore their event; only methods with bodies write to the
     * log.
     */
    @Override
    public void f(a1_2.a_2 eventTime, long totalLoadTimeMs) {

    }

    @Override
    public void m(a1_2.a_2 eventTime, int totalSourceLoadCount, long totalLoadTimeMs, long totalLoadDurationMs) {

    }

    @Override
    public void g0(a1_2.a_2 eventTime) {

    }

    @Override
    public void c(a1_2.a_2 eventTime) {

    }

    @Override
    public void A(a1_2.a_2 eventTime, int state) {

    }

    @Override
    public void h(a1_2.a_2 eventTime, boolean isLoading) {

    }

    @Override
    public void T(a1_2.a_2 eventTime, boolean playWhenReady) {

    }

    @Override
    public void S(a1_2.a_2 eventTime, int playbackState) {

    }

    @Override
    public void V(a1_2.a_2 eventTime) {
    }

    @Override
    public void O(a1_2.a_2 eventTime, p6.d_2 loadEventInfo, p6.e_2 mediaLoadData) {
    }

    @Override
    public void i0(a1_2.a_2 eventTime, int repeatMode) {

    }

    @Override
    public void n0(a1_2.a_2 eventTime, int shuffleMode) {

    }

    @Override
    public void U(a1_2.a_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    @Override
    public void z(a1_2.a_2 eventTime, String decoderName) {
        // A null decoderName is appended as "null", not skipped.
        String s = buildLogPrefix()
                .append(", onAudioDecoderReleased: ")
                .append(decoderName)
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void y(a1_2.a_2 eventTime) {
    }

    @Override
    public void t(a1_2.a_2 eventTime, boolean shuffleModeEnabled, int reason) {

    }

    @Override
    public void e(a1_2.a_2 eventTime, p6.e_2 mediaLoadData) {
    }

    @Override
    public void L(a1_2.a_2 eventTime, Exception error) {

    }

    @Override
    public void o(a1_2.a_2 eventTime, p6.d_2 loadEventInfo, p6.e_2 mediaLoadData) {
    }

    @Override
    public void g(a1_2.a_2 eventTime, Exception e) {

    }

    @Override
    public void Q(p_2 player, a1_2.b_2 events) {
    }

    @Override
    public void s(a1_2.a_2 eventTime, int windowIndex, Format format) {

    }

    @Override
    public void k0(a1_2.a_2 eventTime) {

    }

    @Override
    public void i(a1_2.a_2 eventTime) {
    }

    @Override
    public void R(a1_2.a_2 eventTime, int bufferSize, d_2 decoderCounters) {

    }

    @Override
    public void p(a1_2.a_2 eventTime, Exception audioCodecError) {
        // Codec errors log at error level with the exception attached. The message itself carries
        // only the prefix and event name.
        String s = buildLogPrefix()
                .append(", onAudioCodecError")
                .toString();
        Logger.logger.error("MediaDebug", s, audioCodecError);
    }

    @Override
    public void q(a1_2.a_2 eventTime, Format format) {

    }

    @Override
    public void x(a1_2.a_2 eventTime, p6.d_2 loadEventInfo, p6.e_2 mediaLoadData) {
    }

    @Override
    public void a(a1_2.a_2 eventTime, String playbackName, long timeMs) {

    }

    @Override
    public void D(a1_2.a_2 eventTime) {
    }

    @Override
    public void X(a1_2.a_2 eventTime, p5.d_2 data) {

    }

    @Override
    public void d(a1_2.a_2 eventTime, Object output, long renderTimeMs) {

    }

    @Override
    public void J(a1_2.a_2 eventTime, int videoWidth, String value, long timeMs) {

    }

    @Override
    public void n(a1_2.a_2 eventTime, int droppedFrames) {

    }

    @Override
    public void l0(a1_2.a_2 eventTime, List metadata) {

    }

    @Override
    public void B(a1_2.a_2 eventTime, p_2.e_2 oldPosition, p_2.e_2 newPosition, int reason) {

    }

    @Override
    public void w(a1_2.a_2 eventTime, Metadata metadata) {

    }

    /**
     * Logs only the prefix and event name; decoderCounters is not read. The same holds for the
     * other enabled and disabled handlers.
     */
    @Override
    public void Z(a1_2.a_2 eventTime, d_2 decoderCounters) {
        String s = buildLogPrefix()
                .append(", onVideoEnabled")
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void e0(a1_2.a_2 eventTime, d_2 decoderCounters) {
        String s = buildLogPrefix()
                .append(", onAudioEnabled")
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void m0(a1_2.a_2 eventTime, k0_2 videoSize) {

    }

    @Override
    public void h0(a1_2.a_2 eventTime, int videoWidth, d_2 decoderCounters) {

    }

    @Override
    public void k(a1_2.a_2 eventTime, Format format) {

    }

    @Override
    public void c0(a1_2.a_2 eventTime, long videoDuration, int audioWidth) {

    }

    @Override
    public void d0(a1_2.a_2 eventTime, d_2 videoBuffer) {
        String s = buildLogPrefix()
                .append(", onVideoDisabled")
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void r(a1_2.a_2 eventTime, Format format, r5.e_2 videoFormat) {
        // A null format logs a fixed message and returns before format.codecs or sampleMimeType is
        // read.
        if (format == null) {
            StringBuilder builder = buildLogPrefix()
                    .append(", onVideoInputFormatChanged->")
                    .append("format is null");
            Logger.logger.info("MediaDebug", builder.toString());
            return;
        }
        StringBuilder builder = buildLogPrefix()
                .append(", onVideoInputFormatChanged->")
                .append("codec: ").append(format.codecs)
                .append(", mime: ").append(format.sampleMimeType);
        Logger.logger.info("MediaDebug", builder.toString());
    }

    @Override
    public void b(a1_2.a_2 eventTime, Format format, r5.e_2 audioFormat) {
        if (format == null) {
            StringBuilder builder = buildLogPrefix()
                    .append(", onAudioInputFormatChanged->")
                    .append("format is null");
            Logger.logger.info("MediaDebug", builder.toString());
            return;
        }
        // Same as the video case, plus sampleRate. Null codecs or mime values are appended as
        // "null".
        StringBuilder builder = buildLogPrefix()
                .append(", onAudioInputFormatChanged->")
                .append("codec: ").append(format.codecs)
                .append(", rate: ").append(format.sampleRate)
                .append(", mime: ").append(format.sampleMimeType);
        Logger.logger.info("MediaDebug", builder.toString());
    }

    @Override
    public void f0(a1_2.a_2 eventTime, int windowIndex, int mediaPeriodIndex) {

    }

    @Override
    public void G(a1_2.a_2 eventTime, String decoderName, long initializationDurationMs) {

    }

    @Override
    public void F(a1_2.a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // Logs only the decoder name; both timing values are left out, as in K.
        StringBuilder builder = buildLogPrefix()
                .append(", onAudioDecoderInitialized: ").append(decoderName);
        Logger.logger.info("MediaDebug", builder.toString());
    }

    @Override
    public void u(a1_2.a_2 eventTime, m_2 playbackParameters) {

    }

    @Override
    public void H(a1_2.a_2 eventTime, g7.p_2 audioAttributes) {

    }

    @Override
    public void v(a1_2.a_2 eventTime, int audioSessionId, long releaseTimeMs) {

    }

    @Override
    public void l(a1_2.a_2 eventTime, int audioSessionId, long outputBuffer, long outputBufferSize) {

    }

    @Override
    public void I(a1_2.a_2 eventTime, TrackGroupArray trackGroups, c7.e_2 trackSelections) {

    }

    @Override
    public void a0(a1_2.a_2 eventTime, ExoPlaybackException error) {

    }

    @Override
    public void b0(a1_2.a_2 eventTime, p6.d_2 loadEventInfo, p6.e_2 mediaLoadData, IOException error, boolean wasCanceled) {

    }

    @Override
    public void K(a1_2.a_2 eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        String s = buildLogPrefix()
                .append(", onVideoDecoderInitialized: ").append(decoderName)
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void j0(a1_2.a_2 eventTime, Exception videoCodecError) {
        String s = buildLogPrefix()
                .append(", onVideoCodecError")
                .toString();
        Logger.logger.error("MediaDebug", s, videoCodecError);
    }

    @Override
    public void W(a1_2.a_2 eventTime, float audioVolume) {
        // Logs the value as given. For example, 0.5 gives "main,2, onValueChanged: 0.5".
        String s = buildLogPrefix()
                .append(", onValueChanged: ").append(audioVolume)
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void Y(a1_2.a_2 eventTime, boolean skipSilenceEnabled) {

    }

    @Override
    public void C(a1_2.a_2 eventTime, int audioSessionId) {

    }

    @Override
    public void o0(a1_2.a_2 eventTime, boolean isPlaying) {

    }

    @Override
    public void M(a1_2.a_2 eventTime, d_2 decoderCounters) {
        String s = buildLogPrefix()
                .append(", onAudioEnabled")
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void P(a1_2.a_2 eventTime, String decoderName) {
        String s = buildLogPrefix()
                .append(", onVideoDecoderReleased: ").append(decoderName)
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void p0(a1_2.a_2 eventTime) {
    }

    @Override
    public void j(a1_2.a_2 eventTime, p6.e_2 mediaLoadData) {
    }

    @Override
    public void N(a1_2.a_2 eventTime, l_2 mediaItem, int reason) {

    }

    @Override
    public void E(a1_2.a_2 eventTime, boolean value, int reason) {

    }
}

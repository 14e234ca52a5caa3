/*
 * Turns ExoPlayer analytics callbacks into one-line log entries. Each overridden handler builds a
 * prefix from the wrapped player's current state, appends the event name and a few event details,
 * and sends the text to Logger under one tag. Codec errors go through Logger.error with the
 * exception attached; every other event goes through info. The listener keeps no state besides the
 * player reference, so the prefix always reflects whatever item the player is on when the event
 * fires.
 */
package io.lordalio;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import app.media.MediaRequest;
import app.player.ExoMediaPlayer;
import app.player.PlaylistCursor;

import logging.Logger;

/**
 * Implements AnalyticsListener only to write selected player events to Logger under the tag "MediaDebug". Every
 * message starts with buildLogPrefix.
 */
public class AudioVideoDebugListener implements AnalyticsListener {

    public final ExoMediaPlayer player;

    /**
     * player must be non-null, because buildLogPrefix reads its fields on every logged event.
     */
    public AudioVideoDebugListener(ExoMediaPlayer player) {
        this.player = player;
    }

    /**
     * Builds "<player name>,<cacheMode>" from the player's current playlist cursor. When the
     * cursor or its media item is null, the prefix ends at the comma: a player named main with no
     * cursor gives "main,". Each handler then appends ", <event>", so a message reads like
     * "main,<cacheMode>, onAudioEnabled".
     */
    public final StringBuilder buildLogPrefix() {
        StringBuilder builder = new StringBuilder(48);
        builder.append(player.getPlayerName());
        PlaylistCursor cursor = player.getUrlIterator();
        // A cursor may exist without a media item, so both links are checked before cacheMode is
        // read.
        MediaRequest media = cursor == null ? null : cursor.mediaItem;
        builder.append(",");
        if (media != null) {
            builder.append(media.cacheMode);
        }
        return builder;
    }

    @Override
    public void onAudioDecoderReleased(EventTime eventTime, String decoderName) {
        // Decoder release and initialization messages log only the decoder name the player
        // reports.
        String s = buildLogPrefix()
                .append(", onAudioDecoderReleased: ")
                .append(decoderName)
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
        String s = buildLogPrefix()
                .append(", onAudioCodecError")
                .toString();
        // The exception is passed to Logger.error rather than appended to the text, so its stack
        // trace stays with the entry.
        Logger.logger.error("MediaDebug", s, audioCodecError);
    }

    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        // The DecoderCounters argument of the enable and disable callbacks is ignored; only the
        // event itself is recorded.
        String s = buildLogPrefix()
                .append(", onVideoEnabled")
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void onAudioEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        String s = buildLogPrefix()
                .append(", onAudioEnabled")
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void onVideoDisabled(EventTime eventTime, DecoderCounters videoBuffer) {
        String s = buildLogPrefix()
                .append(", onVideoDisabled")
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation videoFormat) {
        // The format can arrive null; that case logs a fixed "format is null" message and returns
        // before format.codecs would be read.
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
    public void onAudioInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation audioFormat) {
        if (format == null) {
            StringBuilder builder = buildLogPrefix()
                    .append(", onAudioInputFormatChanged->")
                    .append("format is null");
            Logger.logger.info("MediaDebug", builder.toString());
            return;
        }
        // Unlike the video variant, the audio message also carries sampleRate, e.g. "...,
        // onAudioInputFormatChanged->codec: X, rate: 44100, mime: Y".
        StringBuilder builder = buildLogPrefix()
                .append(", onAudioInputFormatChanged->")
                .append("codec: ").append(format.codecs)
                .append(", rate: ").append(format.sampleRate)
                .append(", mime: ").append(format.sampleMimeType);
        Logger.logger.info("MediaDebug", builder.toString());
    }

    @Override
    public void onAudioDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        // Logs only the decoder name; both timing values are left out, as in onVideoDecoderInitialized.
        StringBuilder builder = buildLogPrefix()
                .append(", onAudioDecoderInitialized: ").append(decoderName);
        Logger.logger.info("MediaDebug", builder.toString());
    }

    @Override
    public void onVideoDecoderInitialized(EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        String s = buildLogPrefix()
                .append(", onVideoDecoderInitialized: ").append(decoderName)
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void onVideoCodecError(EventTime eventTime, Exception videoCodecError) {
        String s = buildLogPrefix()
                .append(", onVideoCodecError")
                .toString();
        Logger.logger.error("MediaDebug", s, videoCodecError);
    }

    @Override
    public void onVolumeChanged(EventTime eventTime, float audioVolume) {
        String s = buildLogPrefix()
                .append(", onValueChanged: ").append(audioVolume)
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void onAudioDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        String s = buildLogPrefix()
                .append(", onAudioDisabled")
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

    @Override
    public void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
        String s = buildLogPrefix()
                .append(", onVideoDecoderReleased: ").append(decoderName)
                .toString();
        Logger.logger.info("MediaDebug", s);
    }

}

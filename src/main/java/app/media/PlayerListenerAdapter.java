/*
 * Gives every ExoPlayer event callback an empty body, so a subclass overrides only the events it
 * handles. Timeline and position-discontinuity callbacks each appear as two separate overloads.
 * Because each overload is its own no-op, overriding one does nothing for the other, so a subclass
 * must override the form the player actually calls.
 */
package app.media;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

public class PlayerListenerAdapter implements Player.EventListener{
  @Override
  public void onMediaItemTransition(MediaItem error, int reason) {

  }

  /**
   * Three-argument form with a manifest object; independent of the two-argument timeline callback
   * further down.
   */
  @Override
  public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

  }

  @Override
  public void onIsLoadingChanged(boolean isLoading) {

  }

  @Override
  public void onIsPlayingChanged(boolean playWhenReady) {

  }

  @Override
  public void onPlaybackSuppressionReasonChanged(int repeatMode) {

  }

  @Override
  public void onSeekProcessed() {

  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

  }

  @Override
  public void onLoadingChanged(boolean isLoading) {

  }

  /**
   * Combined play-when-ready flag and playback state in one call; empty here like the separate
   * loading and playing callbacks.
   */
  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

  }

  @Override
  public void onPositionDiscontinuity(int playbackState) {

  }

  @Override
  public void onStaticMetadataChanged(List metadata) {

  }

  @Override
  public void onAvailableCommandsChanged(Player.Commands playbackParameters) {

  }

  @Override
  public void onTimelineChanged(Timeline timeline, int reason) {

  }

  @Override
  public void onMediaMetadataChanged(MediaMetadata error) {

  }

  /**
   * Form carrying old and new positions, separate from the single-argument discontinuity callback
   * above.
   */
  @Override
  public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {

  }

  /**
   * Receives the player and the events raised together.
   */
  @Override
  public void onEvents(Player player, Player.Events events) {

  }
}

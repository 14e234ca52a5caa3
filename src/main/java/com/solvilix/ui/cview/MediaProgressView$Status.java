/*
 * Playback state with two values, playing or stopped.
 */
package com.solvilix.ui.cview;

public enum MediaProgressView$Status {
    Playing,
    Stop;
}

package com.solvilix.biz.model;

import androidx.annotation.Keep;

/**
 * The tracking data that comes with shared or quoted content; the app only hands it on.
 */
@Keep
public class TrackObject {
}

package com.solvilix.biz.common.constant;

/**
 * Which pronunciation plays automatically: American, British, or none.
 */
public enum AudioType {
    US,
    UK,
    MUTE
}

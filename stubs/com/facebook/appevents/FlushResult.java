// Stand-in for the Facebook SDK's com.facebook.appevents.FlushResult (Facebook is not used): how a
// flush of app events ended.
package com.facebook.appevents;

public enum FlushResult {
    SUCCESS,
    SERVER_ERROR,
    NO_CONNECTIVITY,
    UNKNOWN_ERROR
}

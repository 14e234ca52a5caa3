/*
 * Orders timed items by interval and treats overlapping ones as equal, so a binary search with a
 * zero-length probe finds the covering cue.
 */
package com.talvobex.speaking.biz.extensive.review.subtitle;

import java.util.Comparator;

import app.timeline.TimedItem;

public final class SubtitleTimeComparator implements Comparator {

  public static final SubtitleTimeComparator INSTANCE = new SubtitleTimeComparator();

  @Override public final int compare(Object o1, Object o2) {
    TimedItem i1 = (TimedItem) o1;
    TimedItem i2 = (TimedItem) o2;
    // An end equal to the other's start sorts before it: cue [4000,5000] against probe 5000 gives
    // -1, so a cue's end is not inside it.
    if (i1.endTime <= i2.startTime) {
      return -1;
    } else if (i1.startTime > i2.endTime) {
      return 1;
    }
    return 0;
  }

}

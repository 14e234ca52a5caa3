package com.talvobex.speaking.biz.extensive.review.subtitle;

import android.annotation.SuppressLint;

import com.talvobex.speaking.biz.extensive.api.UserLesson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.timeline.TimedItem;
import vj.TimedList;

/**
 * Timeline of subtitles
 */
public class SubtitleTimeline extends TimedList {
  /**
   * Reused on every lookup to avoid allocation, so concurrent findSubtitleAt calls would overwrite
   * each other's bounds.
   */
  @SuppressLint("RestrictedApi") public final TimedItem probe = new TimedItem();
  @SuppressLint("RestrictedApi") public final Comparator<TimedItem> comparator = SubtitleTimeComparator.INSTANCE;
  public UserLesson lesson;

  @SuppressLint("RestrictedApi")
  public SubtitleTimeline(UserLesson lesson, List<? extends SubtitleSentenceCue> subtitles) {
    // Wrapped so the timeline's items cannot be modified through this list.
    super(Collections.unmodifiableList(subtitles));
    this.lesson = lesson;
  }

  /**
   * The cues in time order, as the timeline holds them.
   */
  public List<SubtitleSentenceCue> getCues() {
    return (List<SubtitleSentenceCue>) items;
  }

  /**
   * Returns the active cue for the specified time.
   *
   * @param time The time to query.
   * @return The active cue, or null if there is none at the specified time.
   */
  @SuppressLint("RestrictedApi")
  public SubtitleSentenceCue findSubtitleAt(long time) {
    probe.startTime = time;
    probe.endTime = time;
    List list = items;
    // Needs items sorted by time and non-overlapping. A negative index means no cue covers the
    // time.
    int ix = Collections.binarySearch(list, probe, comparator);
    if (ix < 0 || ix >= list.size()) {
      return null;
    }
    return (SubtitleSentenceCue) list.get(ix);
  }
}

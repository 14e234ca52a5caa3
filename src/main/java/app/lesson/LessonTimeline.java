/*
 * Wraps a lesson's sentences in a read-only list and answers which sentence covers a millisecond
 * timestamp. findSentenceAt runs a binary search with SentenceTimeComparator and a reused probe
 * item. findSentenceOrNext falls back to a linear scan for the following sentence.
 */
package app.lesson;

import android.annotation.SuppressLint;

import com.talvobex.speaking.biz.listen.api.ListenApi;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.timeline.TimedItem;
import vj.TimedList;

@SuppressLint("RestrictedApi")
public class LessonTimeline extends TimedList {

    /**
     * Reused by every lookup, so each call overwrites its times.
     */
    public final TimedItem probe = new TimedItem();

    public final Comparator<TimedItem> comparator = SentenceTimeComparator.INSTANCE;

    public ListenApi.Lesson lesson;

    public LessonTimeline(ListenApi.Lesson lesson, List<? extends SentenceItem> items) {
        super(Collections.unmodifiableList(items));
        this.lesson = lesson;
    }

    /**
     * The sentences in time order, as the timeline holds them.
     */
    public List<SentenceItem> getSentences() {
        return (List<SentenceItem>) this.items;
    }

    /**
     * 找出包含时间点的Sentence
     *
     * @param timestamp 毫秒
     */
    public SentenceItem findSentenceAt(long timestamp) {
        // A zero-length probe at t compares equal to an item with start <= t < end. For example,
        // 5000 matches [4000, 6000] but 6000 does not. The search relies on the items being in
        // time order without overlap.
        probe.startTime = timestamp;
        probe.endTime = timestamp;
        List<TimedItem> sentences = this.items;
        int index = Collections.binarySearch(sentences, probe, comparator);
        if (index >= 0 && index < sentences.size()) {
            return (SentenceItem) sentences.get(index);
        } else {
            return null;
        }
    }

    /**
     * 找出包含时间点的Sentence(如果没有则寻找下一个）
     *
     * @param timestamp 毫秒
     */
    public SentenceItem findSentenceOrNext(long timestamp) {
        SentenceItem item = this.findSentenceAt(timestamp);
        if (item != null) {
            return item;
        }
        List<TimedItem> sentences = this.items;
        if (sentences.isEmpty()) {
            return null;
        }
        TimedItem probe1 = this.probe;
        probe1.startTime = 0;
        probe1.endTime = 0;
        for (TimedItem s : sentences) {
            // Returns the first sentence that starts at or after the timestamp and whose
            // predecessor ended by then. With [1000,2000] and [3000,4000], a timestamp of 2500
            // yields the second sentence.
            if (s.startTime >= timestamp && probe1.endTime <= timestamp) {
                return (SentenceItem) s;
            }
            probe1 = s;
        }
        TimedItem first = sentences.get(0);
        // Reached when no gap matched; a negative timestamp returns the first sentence, and one
        // past the last end returns null.
        if (first.startTime >= timestamp) {
            return (SentenceItem) first;
        }
        return null;
    }
}

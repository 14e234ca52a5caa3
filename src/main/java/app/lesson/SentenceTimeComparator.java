/*
 * Orders time intervals so that any two that overlap compare equal, which lets a binary search
 * with a point probe land on the containing interval.
 */
package app.lesson;

import java.util.Comparator;

import app.timeline.TimedItem;

public final class SentenceTimeComparator implements Comparator {

    public static final SentenceTimeComparator INSTANCE = new SentenceTimeComparator();

    @Override
    public final int compare(Object p0, Object p1) {
        TimedItem item0 = (TimedItem)p0;
        TimedItem item1 = (TimedItem)p1;
        // An interval ending exactly where the other starts counts as before, so intervals behave
        // as half-open.
        if (item0.endTime <= item1.startTime) {
            return -1;
        }
        return item0.startTime > item1.endTime ? 1 : 0;
    }
}

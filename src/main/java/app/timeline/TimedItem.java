package app.timeline;

/**
 * Something shown over a span of time, from startTime to endTime in milliseconds, with its
 * translation.
 */
public class TimedItem {
    public long startTime;
    public long endTime;
    public String translation;
}

package vj;

import java.util.List;

/**
 * Timed items kept in time order, for lookups by time.
 */
public class TimedList {
    public final List items;

    public TimedList(List items) {
        this.items = items;
    }
}

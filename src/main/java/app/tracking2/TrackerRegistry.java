/*
 * Maps tracker classes to their instances. A lookup for a class with no entry, or for null (which
 * means SensorsTracker), returns one shared LogTracker.
 */
package app.tracking2;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class TrackerRegistry {

    public static final Map<Class<? extends Tracker>, Tracker> TRACKERS = new HashMap<>();
    public static final Tracker DEFAULT = new LogTracker();

    public static Tracker getTracker(@Nullable Class<? extends Tracker> clazz) {
        clazz = clazz == null ? SensorsTracker.class : clazz;
        @Nullable
        Tracker tracker = TRACKERS.get(clazz);
        return tracker == null ? DEFAULT : tracker;
    }
}

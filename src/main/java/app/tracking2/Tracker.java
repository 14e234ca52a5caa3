/*
 * Base for analytics backends. Each backend supplies event creation, flushing and user alias
 * handling, and the static helpers reach the instances kept in TrackerRegistry.
 */
package app.tracking2;

import com.google.android.gms.internal.play_billing.y2_2;

public abstract class Tracker {

    /**
     * 获取默认实例
     */
    public static Tracker current() {
        // Passing null makes the registry look up SensorsTracker and fall back to its LogTracker
        // default.
        return TrackerRegistry.getTracker(null);
    }

    public static void setAliasAll(String alias) {
        // Failures are caught per tracker, so one backend that throws does not stop the others
        // from getting the alias.
        for (Tracker tracker : TrackerRegistry.TRACKERS.values()) {
            try {
                tracker.setAlias(alias);
            } catch (Throwable err) {
                err.printStackTrace();
            }
        }
    }

    public abstract void clearAlias();

    public abstract void flush2();

    public abstract y2_2 createEvent(String event);

    public abstract void setAlias(String userId);
}

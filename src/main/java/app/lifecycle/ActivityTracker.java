package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Keeps every live activity in creation order. An activity is pushed in onActivityCreated and
 * removed in onActivityDestroyed; the other callbacks change nothing.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static volatile ActivityTracker instance;
    public final Stack<Activity> activityStack = new Stack<>();
    public final Map<Activity, String> activityNames = new HashMap<>();

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.push(activity);
        // Each tracked activity also gets a key here with a null value, so activityNames holds the
        // same activities as the stack.
        activityNames.put(activity, null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Stack.remove(Object) deletes the first equal entry at any depth, not only the top, so
        // activities destroyed out of order leave the rest intact.
        activityStack.remove(activity);
        activityNames.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activity is now visible.
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Activity is no longer visible.
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Activity is resumed and running in the foreground.
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Activity is no longer running in the foreground, but still visible.
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Activity's state can be saved.
    }
}

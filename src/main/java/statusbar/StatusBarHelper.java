package statusbar;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Holds the activity whose status bar is styled, weakly, so the helper never keeps a closed screen
 * alive.
 */
public class StatusBarHelper {

    public final WeakReference<Activity> activityRef;

    public StatusBarHelper(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * True while the activity is still referenced and neither finishing nor destroyed.
     */
    public boolean isActivityAvailable() {
        Activity activity = activityRef.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

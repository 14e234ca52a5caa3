package activityhost;

import android.app.Activity;
import android.content.Intent;

import webhost.WebViewHost;

/**
 * WebViewHost of a web page shown by an activity of its own.
 */
public class ActivityWebViewHost extends WebViewHost {
    public final Activity activity;

    public ActivityWebViewHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }
}

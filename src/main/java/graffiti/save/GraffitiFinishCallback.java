/*
 * RxJava success action for the graffiti save: it receives the saved image's Uri, makes sure the
 * feedback preferences holder exists, then closes the activity.
 */
package graffiti.save;

import android.net.Uri;

import com.solvilix.biz.snapshot.GraffitiActivity;

import java.util.Objects;

public class GraffitiFinishCallback implements rx.functions.Action1 {

    public final GraffitiActivity activity;

    public GraffitiFinishCallback(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object uri) {
        Uri resultUri = (Uri) uri;
        Objects.requireNonNull(FeedbackPrefs.getInstance(activity.getApplicationContext()));
        activity.finish();
    }
}

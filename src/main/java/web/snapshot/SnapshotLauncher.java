/*
 * Opens the web snapshot activity for a URL with zoom, scroll offset and snapshot size, after
 * calling the listener's onStart; the outcome arrives in the host activity's onActivityResult
 * under requestCode.
 */
package web.snapshot;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.biz.web.snapshot.WebViewSnapshotActivity;

import java.io.File;

public class SnapshotLauncher {
    public Activity activity;
    public int requestCode;
    public SnapshotListener2 listener;

    public SnapshotLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public interface SnapshotListener2 {
        void onStart();

        void onSuccess(File file);

        void onCancel();
    }

    public void launch(String url, int maxZoomLevel, int scrollY, int snapshotHeight, int snapshotWidth) {
        // listener is not set by the constructor, so it must be assigned before launch or this
        // call throws NullPointerException.
        listener.onStart();
        Intent intent = WebViewSnapshotActivity.createIntentWithTimeout(activity, url, maxZoomLevel, scrollY, snapshotHeight, snapshotWidth);
        activity.startActivityForResult(intent, requestCode);
    }
}

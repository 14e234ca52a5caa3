/*
 * Observable source that writes the activity's canvas to a PNG file and emits that file's Uri. It
 * takes the canvas through the view drawing cache, compresses it at quality 100 into a file named
 * "graffiti", then emits the Uri followed by completion; any exception goes to onError instead.
 * The stream is closed in every case.
 */
package graffiti.save;

import android.graphics.Bitmap;
import android.net.Uri;

import com.solvilix.biz.snapshot.GraffitiActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import rx.Observer;
import rx.Subscriber;

public class GraffitiSaveSubscriber implements rx.Observable.OnSubscribe {

    public final GraffitiActivity activity;

    public GraffitiSaveSubscriber(GraffitiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object sub) {
        Observer subscriber = (Subscriber) sub;
        File file = null;
        FileOutputStream fos = null;
        try {
            activity.canvasView.setDrawingCacheEnabled(true);
            Bitmap bitmap = activity.canvasView.getDrawingCache();
            Objects.requireNonNull(FeedbackPrefs.getInstance(activity.getApplicationContext()));
            file = new File(com.alibaba.sdk.android.oss.common.utils.a_2.j(8, "graffiti_image"), "graffiti");
            fos = new FileOutputStream(file);
            // compress reports failure by returning false rather than throwing, so it is turned
            // into an IOException to reach onError.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
            activity.canvasView.setDrawingCacheEnabled(false);
            Uri uri = Uri.fromFile(file);
            subscriber.onNext(uri);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        } finally {
            if (fos != null) {
                try {
                    // Close failures are swallowed because the outcome has already been emitted.
                    fos.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}

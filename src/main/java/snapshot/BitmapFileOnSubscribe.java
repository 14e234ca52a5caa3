package snapshot;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import rx.Observable;
import rx.Subscriber;

/**
 * Writes a snapshot bitmap to a PNG file in the cache's "snapshot" folder and emits that file, for
 * sharing or saving to the gallery. A write failure is emitted as the error.
 */
public class BitmapFileOnSubscribe implements Observable.OnSubscribe<File> {

    public final Context context;
    public final Bitmap bitmap;

    public BitmapFileOnSubscribe(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void call(Subscriber<? super File> subscriber) {
        File dir = new File(context.getCacheDir(), "snapshot");
        File file = new File(dir, "snapshot_" + System.currentTimeMillis() + ".png");
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("cannot write " + file);
                }
            }
        } catch (IOException e) {
            subscriber.onError(e);
            return;
        }
        subscriber.onNext(file);
        subscriber.onCompleted();
    }
}

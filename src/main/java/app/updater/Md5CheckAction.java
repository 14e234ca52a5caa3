/*
 * Computes the MD5 of a file on the subscribing thread and emits whether it equals the expected
 * value, ignoring case. The file is read in 8 KB chunks, and the digest is formatted by
 * Md5Verifier.toHex. Any failure, including a missing file or a null expected value, is logged and
 * emitted as false rather than as an error.
 */
package app.updater;

import logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

import rx.Observable;
import rx.Subscriber;

public class Md5CheckAction implements Observable.OnSubscribe<Boolean> {

    public final File file;
    public final String md5;

    public Md5CheckAction(File file, String md5) {
        this.file = file;
        this.md5 = md5;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            Logger.INSTANCE.i("APP_UPDATER", "apk md5 verify start");
            MessageDigest digest = MessageDigest.getInstance("MD5");
            FileInputStream is = null;
            // The inner finally closes the stream whether reading succeeds or not. A close error
            // is only printed and does not change the result.
            try {
                is = new FileInputStream(file);
                byte[] buf = new byte[8 * 1024];
                int len;
                while ((len = is.read(buf)) != -1) {
                    digest.update(buf, 0, len);
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            String fileMd5 = Md5Verifier.toHex(digest.digest()).toLowerCase();
            Logger.INSTANCE.i("APP_UPDATER", "apk md5 verify end, file md5: " + fileMd5);
            // Both sides are lowercased, so a server value in uppercase hex still matches the
            // lowercase computed digest.
            subscriber.onNext(md5.toLowerCase().equals(fileMd5));
        } catch (Throwable e) {
            Logger.INSTANCE.i("APP_UPDATER", "apk md5 verify error, cause: " + e);
            subscriber.onNext(false);
        }
    }
}

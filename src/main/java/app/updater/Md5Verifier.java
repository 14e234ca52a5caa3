/*
 * Runs the two checks a package must pass before it is used. The file's MD5 must equal the server
 * value, and only then is its signing certificate compared with the app's. Both checks run on an
 * IO thread, and the final Boolean reaches an Md5Listener on the main thread as onSuccess or
 * onFailure. toHex is shared with the certificate check to format digests.
 */
package app.updater;

import android.content.Context;

import logging.Logger;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 负责校验 apk 文件的 md5 值
 */
public class Md5Verifier {

    public interface Md5Listener {

        void onFailure();

        void onSuccess();
    }

    public static final char HEX_DIGITS[] =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Formats a 16-byte digest as 32 lowercase hex characters, high nibble first. It reads only
     * the first 16 bytes, which fits MD5 output. Example: byte 0xA7 gives "a7", because (0xA7 >>>
     * 4) & 0x0f = 10 gives 'a' and 0xA7 & 0x0f = 7 gives '7'. The mask drops the sign extension of
     * negative bytes.
     */
    public static String toHex(byte[] bytes) {
        char[] result = new char[32];
        for (int i = 0, j = 0; i < 16; i++) {
            result[j++] = HEX_DIGITS[bytes[i] >>> 4 & 0x0f];
            result[j++] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(result);
    }

    /**
     * 校验 md5
     *
     * @param file apk 文件
     * @param md5 服务器返回的 md5 值
     */
    public static void verifyMd5(final Context context, final File file, final String md5,
            final Md5Listener listener) {
        Observable.create(new Md5CheckAction(file, md5))
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        if (aBoolean) {
                            Logger.INSTANCE.i("APP_UPDATER", "apk md5 verify success");
                            return Observable.create(new CertificateVerifier(context, file));
                        } else {
                            Logger.INSTANCE.i("APP_UPDATER", "apk md5 verify fail");
                            return Observable.just(false);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            Logger.INSTANCE.i("APP_UPDATER", "apk verify success");
                            listener.onSuccess();
                        } else {
                            Logger.INSTANCE.i("APP_UPDATER", "apk verify fail");
                            listener.onFailure();
                        }
                    }
                });
    }
}

/*
 * Streams the update package from info.url into the cache directory and reports start, progress,
 * failure or completion to a listener. The request and the file writing run on an IO thread. Every
 * listener callback is wrapped in one of the small Action0 classes and scheduled on the main
 * thread, so listeners may touch the UI. The file name matches the one ApkCache keeps, so a
 * finished download survives that cleanup. The listener may be null; the file is then still
 * written, but nothing is reported.
 */
package app.updater;

import android.content.Context;

import logging.Logger;

import com.solvilix.lib.appupdater.api.AppUpdateApi;
import com.solvilix.lib.appupdater.api.AppUpdateClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.melsatia.ApiCallback;
import net.melsatia.ApiSubscriber;

import okhttp3.ResponseBody;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 负责下载 Apk
 */
public class ApkDownloader {

    /**
     * Callbacks arrive on the main thread: onStart first, then progress percentages, then
     * onFailure or onComplete.
     */
    public interface DownloadListener2 {

        void onStart();

        void onProgress(int progress);

        void onFailure(Throwable e);

        void onComplete(File file);
    }

    /**
     * 下载 apk
     *
     * @param context 上下文
     * @param listener 下载回调
     */
    public static void download(final Context context, final AppUpdateApi.AppUpdateInfo info,
            final DownloadListener2 listener) {
        AppUpdateClient client = AppUpdateClient.getInstance(context);
        String url = info.url;
        // subscribeOn(Schedulers.io()) keeps both the request and the byte copy in onNext off the
        // main thread.
        client.api.downloadPackage(url)
                .subscribeOn(Schedulers.io())
                .subscribe(ApiSubscriber.create(context, new ApiCallback() {
                    @Override
                    public void onNext(Object obj) {
                        ResponseBody body = (ResponseBody) obj;
                        String fileName = context.getPackageName() + info.versionCode + ".apk";
                        Scheduler scheduler = AndroidSchedulers.mainThread();

                        File apkDir = ApkCache.getApkDir(context);
                        File file = new File(apkDir, fileName);
                        if (file.exists()) {
                            Logger.INSTANCE.i("APP_UPDATER", "apk exist, delete it");
                            file.delete();
                        }

                        Logger.INSTANCE.i("APP_UPDATER", "start download apk");
                        if (listener != null) {
                            // Each callback gets a fresh main-thread worker. The action objects
                            // carry the listener and the value so they can run later on that
                            // thread.
                            scheduler.createWorker().schedule(new DownloadStartAction(listener));
                        }

                        // contentLength is -1 when the server sends no length. The percentage
                        // below is then negative and never rises by 1, so no progress is reported
                        // after the initial 0.
                        long contentLength = body.contentLength();
                        InputStream is = body.byteStream();
                        FileOutputStream fos = null;

                        try {
                            fos = new FileOutputStream(file);
                            byte[] buf = new byte[8 * 1024];
                            int addUp;
                            long addUpTotal = 0;
                            int pre = 0;

                            if (listener != null) {
                                scheduler.createWorker().schedule(new ProgressAction(listener, 0));
                            }

                            while ((addUp = is.read(buf)) != -1) {
                                fos.write(buf, 0, addUp);
                                addUpTotal += addUp;

                                // Example: 3,000,000 of 12,000,000 bytes gives (3e6 / 1.2e7) * 100
                                // = 25. Dividing as double avoids the 0 that long division would
                                // give before the multiply. A zero length yields 0.
                                int progress = contentLength == 0 ? 0 : (int) ((double) (addUpTotal)
                                        / contentLength * 100);

                                // Only whole-percent steps are reported, so there are about a
                                // hundred progress callbacks however many 8 KB reads occur. pre
                                // remembers the last value reported.
                                if (progress - pre >= 1) {
                                    if (listener != null) {
                                        scheduler.createWorker().schedule(new ProgressAction(listener, progress));
                                    }
                                    pre = progress;
                                }
                            }
                        } catch (IOException e) {
                            Logger.INSTANCE.e("APP_UPDATER", "download apk failed");
                            e.printStackTrace();
                            if (listener != null) {
                                scheduler.createWorker().schedule(new FailureAction(listener, e));
                            }
                            // Returning here skips the completion report, while the finally block
                            // still closes both streams.
                            return;
                        } finally {
                            // Each stream is closed in its own try, so an error closing one still
                            // lets the other close.
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        Logger.INSTANCE.i("APP_UPDATER", "download apk success");
                        if (listener != null) {
                            // The file is handed on only after the streams are closed, so its
                            // contents are complete when onComplete reads them.
                            scheduler.createWorker().schedule(new CompleteAction(listener, file));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Request errors take the same main-thread FailureAction path as write
                        // errors.
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        if (listener != null) {
                            scheduler.createWorker().schedule(new FailureAction(listener, throwable));
                        }
                    }
                }));
    }
}

/*
 * Downloads a PDF from a URL into a fixed directory and reports the outcome to the registered
 * callback, which it casts to PdfPreviewActivity. download rejects empty URLs, drops repeats that
 * are still in flight, takes the file name from the URL's last path segment, and stops early when
 * that file already exists. Otherwise it records the URL in pendingUrls, fetches the body on an io
 * thread, streams it into a temp file, renames that file into place, removes the URL from
 * pendingUrls and calls onDownloadSuccess or onDownloadFailed.
 */
package com.solvilix.biz.web.handler.pdf;

import rx.schedulers.Schedulers;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import api.DynamicGetManager;

import media.DynamicGetApi;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;

import app.net.TempNames;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class PdfDownloader {
    /**
     * A marker interface with no methods; every result is delivered through a cast to
     * PdfPreviewActivity, so the callback must be that class.
     */
    public interface DownloadCallback {
    }

    public static PdfDownloader instance;
    /**
     * Set in PdfPreviewActivity.onCreate and cleared in its onDestroy; while it is null, results
     * are dropped silently.
     */
    public DownloadCallback callback;
    /**
     * Holds the URLs currently downloading and is locked on itself, because network callbacks
     * change it from io threads.
     */
    public final List<String> pendingUrls = new ArrayList<>();
    public Context appContext;

    public PdfDownloader(Context context) {
        // Keeping the application context means the singleton does not hold on to the activity
        // that first created it.
        appContext = context.getApplicationContext();
    }

    public static PdfDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new PdfDownloader(context);
        }
        return instance;
    }

    public void download(final String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.logger.e("PdfDownloader", "downloadPdf: url is empty");
            if (callback != null) {
                ((PdfPreviewActivity) callback).onDownloadFailed(url, new Exception("url is empty"));
            }
            return;
        }

        boolean queued;
        synchronized (pendingUrls) {
            queued = pendingUrls.contains(url);
        }
        // A repeat request for an in-flight URL only shows loading again, and the running download
        // delivers the result.
        if (queued) {
            Logger.logger.w("PdfDownloader", "downloadPdf: url is already in queue");
            if (callback != null) {
                ((PdfPreviewActivity) callback).showLoading(null);
            }
            return;
        }

        Uri uri = Uri.parse(url);
        final String fileName = uri.getLastPathSegment();
        // Refuses names that would escape or alias the directory: a path ending in /.. gives "..",
        // and because getLastPathSegment decodes, "a%2Fb.pdf" becomes "a/b.pdf" and is refused
        // too.
        if (TextUtils.isEmpty(fileName) || fileName.contains("/") || fileName.equals("..") || fileName.equals(".")) {
            Logger.logger.e("PdfDownloader", "downloadPdf: fileName is empty");
            if (callback != null) {
                ((PdfPreviewActivity) callback).onDownloadFailed(url, new Exception("fileName is empty"));
            }
            return;
        }
        final File dir = new File(com.alibaba.sdk.android.oss.common.utils.a_2.i(8));
        final File file = new File(dir, fileName);
        // A same-named file counts as already downloaded, so two URLs that both end in report.pdf
        // share one cached file, and success is reported synchronously inside this call.
        if (file.exists()) {
            if (callback != null) {
                ((PdfPreviewActivity) callback).onDownloadSuccess(url, file);
            }
            Logger.logger.w("PdfDownloader", "downloadPdf: file already exists");
            return;
        }

        // The URL is marked pending before the request starts, so later calls see it as queued.
        synchronized (pendingUrls) {
            pendingUrls.add(url);
            if (callback != null) {
                ((PdfPreviewActivity) callback).showLoading(null);
            }

            DynamicGetApi api = (DynamicGetApi) DynamicGetManager.getInstance(appContext).api;
            // Both subscription and delivery run on io threads, so every network result reaches
            // the activity off the main thread.
            api.fetchUrl(url).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    synchronized (pendingUrls) {
                        // Removing the URL on error lets a later call retry it.
                        pendingUrls.remove(url);
                    }
                    if (callback != null) {
                        ((PdfPreviewActivity) callback).onDownloadFailed(url, e);
                    }
                }

                @Override
                public void onNext(Object o) {
                    ResponseBody responseBody = (ResponseBody) o;
                    String absolutePath = dir.getAbsolutePath();
                    InputStream stream = responseBody.byteStream();
                    File destFile = new File(absolutePath, fileName);
                    // Writing to a uniquely named temp file keeps a partial download from
                    // appearing under the final name.
                    File tempFile = new File(absolutePath, TempNames.nextTempName());
                    boolean saved = true;
                    BufferedSource source = null;
                    Sink sink = null;
                    // the body is written to a temp file first and then moved into place
                    try {
                        source = Okio.buffer(Okio.source(stream));
                        sink = Okio.buffer(Okio.sink(tempFile));
                        ((BufferedSink) sink).writeAll(source);
                        ((BufferedSink) sink).flush();
                        synchronized (TempNames.class) {
                            tempFile.renameTo(destFile);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        saved = false;
                    } finally {
                        // After a successful rename the temp path no longer exists, so this delete
                        // only cleans up when writing stopped early.
                        tempFile.delete();
                        if (sink != null) {
                            try {
                                ((BufferedSink) sink).close();
                            } catch (RuntimeException e) {
                                throw e;
                            } catch (Exception ignored) {
                                // close() declares no IOException but may still throw one
                                saved = false;
                            }
                        }
                        if (source != null) {
                            try {
                                ((Source) source).close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    // saved turns false only on I/O exceptions; a failed write, for example, gives
                    // a null path and the failure callback.
                    File destPath = saved ? destFile : null;
                    // The URL leaves the queue before the callback runs, so the activity can
                    // request it again right away.
                    synchronized (pendingUrls) {
                        pendingUrls.remove(url);
                    }
                    if (destPath != null) {
                        if (callback != null) {
                            ((PdfPreviewActivity) callback).onDownloadSuccess(url, destPath);
                        }
                    } else {
                        if (callback != null) {
                            ((PdfPreviewActivity) callback).onDownloadFailed(url, new IOException("save file failed"));
                        }
                    }
                }
            });
        }
    }
}

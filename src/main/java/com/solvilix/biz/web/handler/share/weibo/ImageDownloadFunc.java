/*
 * Saves a downloaded response body as a uniquely named file in the app's external files directory
 * and emits the file path as an Observable. A failed read or write is logged with the source URL
 * and target path. It is then emitted as an error instead of thrown, so the surrounding Observable
 * chain ends through onError.
 */
package com.solvilix.biz.web.handler.share.weibo;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import java.io.FileOutputStream;

import okhttp3.ResponseBody;

import logging.Logger;
import rx.Observable;
import rx.functions.Func1;

public class ImageDownloadFunc implements Func1<ResponseBody, Observable<String>> {

    public final WeiboImageShareHandler handler;
    public final String url;

    public ImageDownloadFunc(WeiboImageShareHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public Observable<String> call(ResponseBody responseBody) {
        String root = handler.activity.getExternalFilesDir(null).getAbsolutePath();
        // The random UUID suffix gives each download its own file, so repeated or concurrent
        // downloads do not overwrite each other.
        String filename = "bay_share_img_cache_" + UUID.randomUUID();
        final File file = new File(root, filename);
        try {
            if (writeFile(file.getAbsolutePath(), responseBody.bytes())) {
                return Observable.just(file.getAbsolutePath());
            }
            return Observable.error(new RuntimeException("unknown download exception"));
        } catch (IOException ex) {
            ex.printStackTrace();
            String msg = "download image failed. url: " + url + " path: " + file.getAbsolutePath();
            Logger.logger.e("WebShareHandler", msg);
            return Observable.error(ex);
        }
    }

    /** Writes the bytes to the path, replacing any file there; true once they are written. */
    private static boolean writeFile(String path, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
        return true;
    }
}

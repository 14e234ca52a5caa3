/*
 * Glide target that saves a loaded bitmap into the device's image media store and reports the
 * outcome to the web page. On success it inserts the bitmap under a generated title and sets the
 * new row's date-added and date-modified columns to the current time. It then calls
 * window.imageSaveToAlbum with code 0. A null insert result or a failed load goes through
 * ImageDownloadListener.notifySaveResult with a failure message instead.
 */
package com.solvilix.biz.web.handler;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.UUID;

import webbridge.WebViewBridge;

public class SaveImageTarget extends CustomTarget {

    public final ImageDownloadListener listener;

    public SaveImageTarget(ImageDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The load must be requested as a Bitmap for this cast to hold.
        Bitmap bitmap = (Bitmap) resource;
        // The title joins a random UUID and the millisecond clock, as sb_<uuid>_<millis>, so
        // repeated saves get distinct names; insertImage returns the new row's URI as a string, or
        // null when the insert fails.
        String imageUri = MediaStore.Images.Media.insertImage(listener.host.getActivity()
                .getApplicationContext().getContentResolver(), bitmap, "sb_" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis(), "");
        if (imageUri == null) {
            ImageDownloadListener.notifySaveResult(listener, "保存文件失败");
        } else {
            // MediaStore date columns hold seconds, so milliseconds are divided by 1000 with
            // integer division, e.g. 1234567 ms becomes 1234.
            final long nowSeconds = System.currentTimeMillis() / 1000L;
            ContentValues values = new ContentValues();
            ContentResolver contentResolver = listener.host.getActivity().getContentResolver();
            values.put(MediaStore.Images.Media.DATE_ADDED, nowSeconds);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, nowSeconds);
            // The row is found again by parsing the URI string that insertImage returned.
            contentResolver.update(Uri.parse(imageUri), values, null, null);
            WebViewBridge webView = listener.webView;
            // With no web view attached the page is not told, but the image stays saved.
            if (webView != null) {
                webView.evaluateJavascript("window.imageSaveToAlbum(0,\"保存成功\")");
            }
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        ImageDownloadListener.notifySaveResult(listener, "图片数据读取失败");
    }

    /**
     * Nothing from the resource is held, so clearing needs no cleanup.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}

/*
 * Bridges the web view's snapshot callbacks to SnapshotListener. onPrepare shows the activity's
 * loading indicator, and both outcomes dismiss it. Success then saves the produced file by its
 * absolute path, while failure logs the error and calls reportSaveFailure. Every use of the
 * activity is guarded because it may be null.
 */
package com.solvilix.biz.web.handler;

import java.io.File;

import logging.Logger;
import webbridge.WebViewBridge;

public class SnapshotCallback implements WebViewBridge.FileCallback {

    public final SnapshotListener listener;

    public SnapshotCallback(SnapshotListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFileReady(File result) {
        SnapshotListener.logInfo("on snapshot success");
        if (listener.activity != null) {
            listener.activity.dismissLoading();
        }
        SnapshotListener.saveImage(listener, result.getAbsolutePath());
    }

    @Override
    public void onPrepare() {
        if (listener.activity != null) {
            listener.activity.showLoading(null);
        }
    }

    @Override
    public void onFailure(Throwable error) {
        SnapshotListener.logInfo("on snapshot failed");
        Logger.logger.error("SnapshotListener", error);
        if (listener.activity != null) {
            listener.activity.dismissLoading();
        }
        listener.reportSaveFailure();
    }
}

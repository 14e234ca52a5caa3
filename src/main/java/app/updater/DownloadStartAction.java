/*
 * Scheduled by ApkDownloader on the main thread to deliver onStart, ahead of the first progress
 * report.
 */
package app.updater;

import rx.functions.Action0;

public class DownloadStartAction implements Action0 {

    public final ApkDownloader.DownloadListener2 listener;

    public DownloadStartAction(ApkDownloader.DownloadListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void call() {
        listener.onStart();
    }
}

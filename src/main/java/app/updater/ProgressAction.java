/*
 * Main-thread task that delivers one progress percentage, captured when it was scheduled, so later
 * changes to the download loop's counter do not affect it.
 */
package app.updater;

import rx.functions.Action0;

public class ProgressAction implements Action0 {

    public final ApkDownloader.DownloadListener2 listener;
    public final int progress;

    public ProgressAction(ApkDownloader.DownloadListener2 listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void call() {
        listener.onProgress(progress);
    }
}

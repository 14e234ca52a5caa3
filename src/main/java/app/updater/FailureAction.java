/*
 * Main-thread task that carries a download or request error from ApkDownloader's IO thread to the
 * listener's onFailure.
 */
package app.updater;

import rx.functions.Action0;

public class FailureAction implements Action0 {

    public final ApkDownloader.DownloadListener2 listener;
    public final Throwable error;

    public FailureAction(ApkDownloader.DownloadListener2 listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void call() {
        listener.onFailure(error);
    }
}

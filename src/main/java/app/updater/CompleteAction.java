/*
 * Main-thread task that ApkDownloader schedules to pass the finished file to the listener's
 * onComplete. It holds both until the scheduler runs it.
 */
package app.updater;

import rx.functions.Action0;

import java.io.File;

public class CompleteAction implements Action0 {

    public final ApkDownloader.DownloadListener2 listener;
    public final File file;

    public CompleteAction(ApkDownloader.DownloadListener2 listener, File file) {
        this.listener = listener;
        this.file = file;
    }

    @Override
    public void call() {
        listener.onComplete(file);
    }
}

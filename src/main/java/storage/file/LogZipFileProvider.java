package storage.file;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.utils.a_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.Observable;
import xlog.XLog;

/**
 * The files a feedback report carries: the app's log folder (the one XLog writes to) packed into
 * one zip in the cache folder, made anew on each subscription.
 */
public class LogZipFileProvider implements CacheFileProvider {

    @Override
    public Observable<File> getCacheDir(final Context context) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws IOException {
                // The lines XLog still holds go to its files first.
                XLog.logger.flush(true);
                File dir = XLog.logger instanceof XLog.FileLogger ? ((XLog.FileLogger) XLog.logger).dir : new File(a_2.i(16));
                File zip = new File(context.getCacheDir(), "feedback-log.zip");
                File[] logs = dir.listFiles();
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                    for (File log : logs == null ? new File[0] : logs) {
                        if (log.isFile()) {
                            out.putNextEntry(new ZipEntry(log.getName()));
                            try (InputStream in = new FileInputStream(log)) {
                                byte[] buffer = new byte[8192];
                                for (int n; (n = in.read(buffer)) > 0; ) {
                                    out.write(buffer, 0, n);
                                }
                            }
                            out.closeEntry();
                        }
                    }
                }
                return zip;
            }
        });
    }
}

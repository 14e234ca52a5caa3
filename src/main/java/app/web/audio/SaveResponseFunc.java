/*
 * Second step of the download: checks the response body's content type, streams the body into a
 * temporary file in the target's directory, renames it onto the target, and returns an Observable
 * that emits the target path through FilePathOnSubscribe. Failures come back as Observable.error
 * rather than being thrown.
 */
package app.web.audio;

import android.text.TextUtils;

import com.solvilix.base.http.exception.ContentTypeIllegalException;

import java.io.File;

import app.net.TempNames;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import rx.Observable;

/**
 * 创建临时文件写入下载的音频
 * 写入成功后再重命名至目标文件
 */
public class SaveResponseFunc implements rx.functions.Func1 {

    public final File targetFile;

    public SaveResponseFunc(AudioDownloadFunc f, File file) {
        this.targetFile = file;
    }

    @Override
    public Object call(Object o) {
        ResponseBody response = (ResponseBody) o;
        MediaType mediaType = response.contentType();
        // A missing content type passes; otherwise the top-level type must be audio or the whole
        // type must equal application/octet-stream, so text/html, for example, is rejected and the
        // body closed.
        if (mediaType != null &&
                !TextUtils.equals(AudioCache.AUDIO_TYPE.type(), mediaType.type()) &&
                        !mediaType.equals(AudioCache.OCTET_STREAM_TYPE)) {
            response.close();
            return Observable.error(new ContentTypeIllegalException(
                    String.format("%s content type illegal!", mediaType)));
        }

        // Writing under a temporary name keeps a partial download from appearing at the target
        // path.
        File outputFile = new File(targetFile.getParent(), TempNames.nextTempName());
        Sink sink = null;
        BufferedSink bufferedSink;
        try {
            sink = Okio.buffer(
                    Okio.sink(outputFile));
            BufferedSource source = response.source();
            bufferedSink = (BufferedSink) sink;
            bufferedSink.writeAll(source);
            bufferedSink.flush();
            bufferedSink.close();
            boolean renamed;
            // The rename is done while holding the TempNames class lock.
            synchronized (TempNames.class) {
                renamed = outputFile.renameTo(targetFile);
            }
            if (!renamed) {
                throw new RuntimeException(
                        "rename file failed, " + outputFile + " to " + targetFile);
            }
        } catch (Throwable t) {
            // On any failure the error is returned while the sink is closed and the temporary file
            // deleted, with cleanup errors ignored.
            try {
                return Observable.error(t);
            } finally {
                try {
                    ((BufferedSink) sink).close();
                    outputFile.delete();
                } catch (Throwable ignored) {
                }
            }
        }
        try {
            bufferedSink.close();
            outputFile.delete();
        } catch (Throwable ignored) {
        }
        // Each subscriber receives the target's absolute path once, followed by completion.
        return Observable.create(new FilePathOnSubscribe(this));
    }
}

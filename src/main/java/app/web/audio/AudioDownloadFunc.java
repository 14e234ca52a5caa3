/*
 * Maps a target File to an Observable of its absolute path: an existing file is emitted at once,
 * otherwise the audio at url is fetched through AudioCache's service and saved by
 * SaveResponseFunc.
 */
package app.web.audio;

import java.io.File;

import rx.internal.util.ScalarSynchronousObservable;

/**
 * 文件已存在时直接返回路径, 否则下载并保存
 */
public class AudioDownloadFunc implements rx.functions.Func1 {

    public final AudioCache manager;
    public final String url;

    public AudioDownloadFunc(AudioCache manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public Object call(Object o) {
        File file = (File) o;
        if (file.exists()) {
            return ScalarSynchronousObservable.create(file.getAbsolutePath());
        }
        // Missing parent directories are created first so the temporary file can be written beside
        // the target.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        return manager.api.fetchAudio(url)
                .flatMap(new SaveResponseFunc(this, file));
    }
}

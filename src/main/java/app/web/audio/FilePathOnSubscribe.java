package app.web.audio;

import sl.d_2;
import sl.g_2;
import sl.m_2;

/**
 * 通知注册的 Subscriber 文件下载完成
 */
public class FilePathOnSubscribe implements d_2.e_2 {

    public final SaveResponseFunc f;

    public FilePathOnSubscribe(SaveResponseFunc f) {
        this.f = f;
    }

    /**
     * Emits the target file's absolute path once, then completes; the argument must be an m_2.
     */
    @Override
    public void call_2(Object o) {
        g_2 subscriber = (m_2) o;
        subscriber.onNext(f.targetFile.getAbsolutePath());
        subscriber.onCompleted();
    }
}

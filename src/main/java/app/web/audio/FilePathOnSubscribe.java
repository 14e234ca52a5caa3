package app.web.audio;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 通知注册的 Subscriber 文件下载完成
 */
public class FilePathOnSubscribe implements Observable.OnSubscribe {

    public final SaveResponseFunc f;

    public FilePathOnSubscribe(SaveResponseFunc f) {
        this.f = f;
    }

    /**
     * Emits the target file's absolute path once, then completes; the argument must be an Subscriber.
     */
    @Override
    public void call(Object o) {
        Observer subscriber = (Subscriber) o;
        subscriber.onNext(f.targetFile.getAbsolutePath());
        subscriber.onCompleted();
    }
}

/*
 * Reports the end of a video save to the WebRecListener: completion fills the progress panel and
 * sends code 0 with the shared file's path, while an error resets the panel and sends code 1 with
 * a message.
 */
package app.web.audio;

import android.text.TextUtils;

import com.solvilix.biz.web.handler.webrec.RecProgressPanel;
import com.solvilix.biz.web.handler.webrec.WebRecListener;

import logging.Logger;
import rx.Subscriber;

/**
 * 处理保存视频
 */
public class SaveVideoSubscriber extends Subscriber<Void> {

    public final WebRecListener listener;

    public SaveVideoSubscriber(WebRecListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        RecProgressPanel panel = listener.progressPanel;
        panel.animateProgress(panel.progress);
        // The final progress animation gets 200 ms before the panel is reset.
        new DelayedResetTimer(panel, 200, 200).start();
        WebRecListener.logDebug("success");
        listener.notifyComposed(0,
                "视频已保存到相册",
                listener.shareFile.getAbsolutePath());
    }

    @Override
    public void onError(Throwable e) {
        listener.progressPanel.reset();
        Logger.instance.logError("WebViewRc", e);
        // Without a bridge the error is only logged, and no notification is sent.
        if (listener.bridge == null) {
            return;
        }
        String msg = e.getMessage();
        // A null or empty error message is replaced with a fixed fallback text.
        if (TextUtils.isEmpty(msg)) {
            msg = "未知错误";
        }
        listener.notifyComposed(1,
                msg, null);
    }

    @Override
    public void onNext(Void aVoid) {
    }
}

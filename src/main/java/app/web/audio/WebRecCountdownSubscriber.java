/*
 * Counts down the listener's audioLatch once a response arrives, on success or on error, so
 * whatever waits on the latch is released either way; errors are logged first.
 */
package app.web.audio;

import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.web.handler.webrec.WebRecListener;

import logging.Logger;
import app.net.RespSubscriber;

public class WebRecCountdownSubscriber extends RespSubscriber<String> {

    public final WebRecListener listener;

    public WebRecCountdownSubscriber(WebRecListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRespError(RespException e) {
        Logger.instance.logError("WebViewRc", e);
        listener.audioLatch.countDown();
    }

    @Override
    public void onSuccess(String s) {
        listener.audioLatch.countDown();
    }
}

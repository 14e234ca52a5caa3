/*
 * Rx function that uploads a file through AliYunClientUtil using the stored media token and the
 * host activity, then emits a single null item. When the upload throws, it calls
 * FeedbackWebListener.sendMediaKey again with the retry count raised by one, e.g. 0 becomes 1. The
 * returned observable is the same whether the upload succeeded or not.
 */
package com.solvilix.biz.web.handler;

import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.biz.common.utils.AliYunClientUtil;

import java.io.File;

import rx.internal.util.ScalarSynchronousObservable;

public class UploadFileFunc implements rx.functions.Func1 {
    public final FeedbackWebListener listener;
    public final MediaToken token;
    public final int retryCount;

    public UploadFileFunc(FeedbackWebListener listener, MediaToken token, int retryCount) {
        this.listener = listener;
        this.token = token;
        this.retryCount = retryCount;
    }

    @Override
    public Object call(Object o) {
        File file = (File) o;
        try {
            AliYunClientUtil.upload(listener.host.getActivity(), token, file.getAbsolutePath());
        } catch (Exception e) {
            FeedbackWebListener.sendMediaKey(listener, token, retryCount + 1);
        }
        return ScalarSynchronousObservable.create((Object) null);
    }
}

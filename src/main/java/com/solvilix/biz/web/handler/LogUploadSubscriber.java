/*
 * Callback for a log upload that only writes to the logger: the error under the LogListener tag on
 * failure, an info line on success.
 */
package com.solvilix.biz.web.handler;

import com.google.gson.JsonElement;

import net.melsatia.ApiCallback;
import logging.Logger;

public class LogUploadSubscriber extends ApiCallback<JsonElement> {

    @Override
    public void onError(Throwable e) {
        Logger.logger.error("LogListener", e);
    }

    @Override
    public void onNext(JsonElement jsonElement) {
        Logger.logger.info("LogListener", "upload log success");
    }
}

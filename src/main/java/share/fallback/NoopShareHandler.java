/*
 * Adds no state beyond what the ShareHandler constructor keeps; both URL checks answer false for
 * every input, null included, without reading it.
 */
package share.fallback;

import com.solvilix.biz.common.BizActivity;

import host.ShareHost;
import webshare.ShareHandler;

/**
 * 分享默认处理：排在最后，不认领任何链接，什么也不做。
 */
public class NoopShareHandler extends ShareHandler {

    public NoopShareHandler(BizActivity activity, ShareHost shareParams, ShareCallback callback) {
        super(activity, shareParams, callback);
    }

    @Override
    public boolean matchesUrl(String url) {
        return false;
    }

    @Override
    public boolean canHandle(String url) {
        return false;
    }
}

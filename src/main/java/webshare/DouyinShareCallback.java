/*
 * Forwards every result from its handlers to ShareDispatcher.notifyFailed as channel "douyin",
 * passing code and message unchanged.
 */
package webshare;

// H5 内 抖音分享 回调
public class DouyinShareCallback implements ShareHandler.ShareCallback {
    public final ShareDispatcher dispatcher;

    public DouyinShareCallback(ShareDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResult(int code, String msg) {
        ShareDispatcher.notifyFailed(dispatcher, "douyin", code, msg);
    }
}

/*
 * Forwards every result to ShareDispatcher.notifyFailed as channel "weibo", passing the code and
 * message unchanged.
 */
package webshare;

// H5 内 微博分享回调
public class WeiboShareCallback implements ShareHandler.ShareCallback {
    public final ShareDispatcher dispatcher;
    public WeiboShareCallback(ShareDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public void onResult(int code, String msg) {
        ShareDispatcher.notifyFailed(dispatcher, "weibo", code, msg);
    }
}

/*
 * Forwards every result to ShareDispatcher.notifyFailed as channel "qq", passing code and message
 * unchanged.
 */
package webshare;

// H5 内 qq 分享回调
public class QqShareCallback implements ShareHandler.ShareCallback{
    public final ShareDispatcher dispatcher;
    public QqShareCallback(ShareDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public void onResult(int code, String msg) {
        ShareDispatcher.notifyFailed(dispatcher, "qq", code, msg);
    }
}

/*
 * Forwards every result to ShareDispatcher.notifyFailed as channel "xiaohongshu", passing the code
 * and message unchanged.
 */
package webshare;

public class XiaohongshuShareCallback implements ShareHandler.ShareCallback {
    public final ShareDispatcher dispatcher;
    public XiaohongshuShareCallback(ShareDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public void onResult(int code, String msg) {
        ShareDispatcher.notifyFailed(dispatcher, "xiaohongshu", code, msg);
    }
}

/*
 * Forwards every result to ShareDispatcher.notifyFailed as channel "qzone", passing the code and
 * message unchanged.
 */
package webshare;

// H5 内 qq 空间分享回调
public class QzoneShareCallback implements ShareHandler.ShareCallback {
    public final ShareDispatcher dispatcher;

    public QzoneShareCallback(ShareDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResult(int code, String msg) {
        ShareDispatcher.notifyFailed(dispatcher, "qzone", code, msg);
    }
}

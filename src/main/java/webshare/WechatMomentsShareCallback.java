/*
 * Forwards every result to ShareDispatcher.notifyFailed as channel "wechat_moments", passing the
 * code and message unchanged.
 */
package webshare;

//H5 内 微信朋友圈分享 回调
public class WechatMomentsShareCallback implements ShareHandler.ShareCallback {
    public final ShareDispatcher dispatcher;

    public WechatMomentsShareCallback(ShareDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onResult(int code, String msg) {
        ShareDispatcher.notifyFailed(dispatcher, "wechat_moments", code, msg);
    }
}

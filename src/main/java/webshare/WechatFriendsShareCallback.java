/*
 * Forwards every result to ShareDispatcher.notifyFailed as channel "wechat_friends", passing the
 * code and message unchanged.
 */
package webshare;

//H5 内 微信好友分享 回调
public class WechatFriendsShareCallback implements ShareHandler.ShareCallback {
    public final ShareDispatcher dispatcher;
    public WechatFriendsShareCallback(ShareDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }
    @Override
    public void onResult(int code, String msg) {
        ShareDispatcher.notifyFailed(dispatcher, "wechat_friends", code, msg);
    }
}

/*
 * Takes a dispatcher but ignores it, and drops every share result.
 */
package webshare;

// 分享默认处理，不做任何事
public class NoopShareCallback implements ShareHandler.ShareCallback {
    public NoopShareCallback(ShareDispatcher dispatcher) {

    }

    @Override
    public void onResult(int code, String msg) {

    }
}

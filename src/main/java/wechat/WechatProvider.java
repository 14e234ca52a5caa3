/*
 * Entry point for WeChat sharing and login that holds one app id. Its factories build a
 * WechatShare per activity and sharing tag, or a WechatLoginAuth session per activity, each bound
 * to that id. isAvailable builds and registers a fresh API object on every call to ask whether
 * WeChat is installed.
 */
package wechat;

import android.app.Activity;
import android.content.Context;

import app.share2.ShareSdk;
import app.share2.ShareSession;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatProvider implements ShareSdk {

    public final ShareFactory shareFactory = new WechatShareFactory();
    public final SessionFactory authFactory = new AuthFactory();

    public final String appId;

    public WechatProvider(Context context, String appId) {
        this.appId = appId;
        WXAPIFactory.createWXAPI(context, appId);
    }

    @Override
    public SessionFactory getSessionFactory() {
        return authFactory;
    }

    @Override
    public boolean isAvailable(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        return api.isWXAppInstalled();
    }

    @Override
    public ShareFactory getShareFactory() {
        return shareFactory;
    }

    public class AuthFactory implements SessionFactory {

        @Override
        public ShareSession createSession(Activity activity) {
            return new WechatLoginAuth(activity, appId);
        }
    }

    public class WechatShareFactory implements ShareFactory {

        @Override
        public WechatShare createShare(Activity activity, String sharingTag) {
            // The tag gets "_wx_sharing" appended inside WechatShare and becomes the suffix of
            // that instance's broadcast action.
            return new WechatShare(activity, appId, sharingTag);
        }
    }
}

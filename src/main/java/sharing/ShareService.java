package sharing;

import android.app.Activity;
import android.content.Context;

import bootstrap.ModuleRegistry;
import bridge.ShareBridge;
import bridge.ShareListener;
import app.controller.ControllerProvider;
import host.ShareHost;
import app.share2.ShareSdk;

/**
 * 分享服务
 */
public interface ShareService {


    /**
     * 是否支持web share
     */
    boolean isSupported(Context context);

    /**
     * 获取shareBridge
     */
    ShareBridge getShareBridge(Activity activity);

    /**
     * 注册 web 分享监听器
     */
    void register(ShareListener shareListener);

    /**
     * 取消注册
     */
    void unregister(ShareSdk shareSdk);

    /**
     * 注册 web 分享控制器
     */
    void registerCallback(ControllerProvider controllerProvider);

    /**
     * Returns a ShareHost for the activity and page url. Every wechat_friends share handler in
     * this program takes a ShareHost in its constructor.
     */
    ShareHost getShareLauncher(Activity activity, String url);

    ModuleRegistry getShareDialog(Activity activity);
}

/*
 * Contract for the sharing service: a support check, per-activity accessors for a bridge, a
 * launcher and a dialog, and setters for two sign-in configs and a share SDK.
 */
package sharing;

import android.app.Activity;
import android.content.Context;

import bootstrap.ModuleRegistry;
import signin.SignInPlugin;
import applesignin.AppleSignInConfig;
import com.solvilix.biz.sharing.plugin.google.GoogleSignInConfig;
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
    SignInPlugin getShareBridge(Activity activity);

    /**
     * Google 登录配置
     */
    void setGoogleSignIn(GoogleSignInConfig config);

    /**
     * 微信 SDK（分享、登录）
     */
    void setWechat(ShareSdk shareSdk);

    /**
     * Apple 登录配置
     */
    void setAppleSignIn(AppleSignInConfig config);

    /**
     * Returns the ShareHost for the given activity and URL.
     */
    ShareHost getShareLauncher(Activity activity, String url);

    /**
     * Returns the ModuleRegistry for the given activity.
     */
    ModuleRegistry getShareDialog(Activity activity);
}

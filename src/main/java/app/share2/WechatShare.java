/*
 * Defines the contract for a WeChat share object: state save and restore through a Bundle,
 * release, capability and app-id queries, callback setters for share and login, and sending share
 * data or a mini program.
 */
package app.share2;

import android.os.Bundle;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareMiniProgram;

public interface WechatShare {

    void saveState(Bundle outState);

    void restoreState(Bundle inState);

    void release();

    interface WechatShareCallback {
    }

    interface LoginCallback {
    }

    boolean isSupported();

    String getAppId();

    boolean isInstalled();

    void setShareCallback(WechatShareCallback callback);

    void setLoginCallback(LoginCallback callback);

    void shareData(WechatShareData data);

    void shareMiniProgram(WechatShareMiniProgram data);
}

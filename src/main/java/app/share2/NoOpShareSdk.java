/*
 * Provides an inert ShareSdk: it reports sharing as unavailable and hands out factories whose
 * sessions and WeChat share objects accept every call and do nothing. Each getter and factory call
 * returns a new object rather than a shared one. No method here returns null except getAppId, so
 * callers can use these objects without null checks on the factories, sessions or shares.
 */
package app.share2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareMiniProgram;

public class NoOpShareSdk implements ShareSdk {
    /**
     * Returns false whatever the context is.
     */
    @Override public boolean isAvailable(Context context) {
        return false;
    }
    @Override public SessionFactory getSessionFactory() {
        return new NoOpSessionFactory();
    }
    @Override public ShareFactory getShareFactory() {
        return new NoOpShareFactory();
    }
    public static class NoOpSessionFactory implements SessionFactory {
        @Override public ShareSession createSession(Activity activity) {
            return new NoOpSession();
        }
    }
    public static class NoOpShareFactory implements ShareFactory {

        /**
         * The activity and app id are ignored.
         */
        @Override public WechatShare createShare(Activity activity, String appId) {
            return new NoOpWechatShare();
        }
    }
    public static class NoOpSession implements ShareSession {
        @Override public void start() {
        }
        @Override public void setCallback(ShareCallback callback) {
        }

        @Override public void release() {
        }
    }
    public static class NoOpWechatShare implements WechatShare {
        @Override public void saveState(Bundle outState) {

        }

        @Override public void restoreState(Bundle inState) {

        }

        @Override public void release() {

        }

        /**
         * Both capability checks report false, so support and installation queries on this object
         * are never positive.
         */
        @Override public boolean isSupported() {
            return false;
        }

        @Override public boolean isInstalled() {
            return false;
        }

        @Override public String getAppId() {
            // Returns null rather than an id, so callers that use the id must handle null.
            return null;
        }

        @Override public void setShareCallback(WechatShareCallback callback) {
        }

        @Override public void setLoginCallback(LoginCallback callback) {
        }

        @Override public void shareData(WechatShareData data) {
        }

        @Override public void shareMiniProgram(WechatShareMiniProgram data) {

        }
    }
}

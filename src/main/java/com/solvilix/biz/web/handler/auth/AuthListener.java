/*
 * Web listener that runs third-party OAuth for pages navigating to the app's oauth scheme URLs and
 * returns results by evaluating JavaScript in the page. handleUrl recognises two forms. A channel
 * URL with an optional redirect runs the bind flow through bindCallback. A user_info URL, whose
 * query names the channel, runs userInfoCallback. startOAuth stores the chosen callback in
 * pendingCallback and starts the channel's module from a lazily built ModuleRegistry, and module
 * callbacks such as GoogleAuthCallback later read and clear it.
 */
package com.solvilix.biz.web.handler.auth;

import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.facebook.appevents.integrity.b_2;
import com.google.gson.JsonElement;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.handler.auth.api.AuthManager;
import com.solvilix.biz.web.handler.auth.api.IAuth;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.melsatia.ApiCallback;
import net.melsatia.ApiSubscriber;
import bootstrap.ModuleRegistry;
import signin.SignInPlugin;
import logging.Logger;
import services.ServiceLocator;
import sharing.ShareService;
import webbind.WebBindService;
import webhost.WebViewHost;
import webbridge.WebViewBridge;

public class AuthListener extends WebViewListenerAdapter {

    public final Activity activity;
    /**
     * Created on the first getAuthComponents call and kept afterwards; onDestroy releases its
     * modules only if it was created.
     */
    public ModuleRegistry authComponents;
    /**
     * Set by attachWebView; all JavaScript results are sent to this view.
     */
    public WebViewBridge webView;
    /**
     * The callback the next provider result goes to; volatile so that a write in startOAuth is
     * visible to module callbacks on any thread.
     */
    public volatile OauthResultCallback pendingCallback;
    /**
     * Decoded redirect from the last channel URL, or empty when it had none; reloaded after an
     * activity result with request code 2301.
     */
    public String redirectUrl;

    /**
     * Group 1 is the channel and group 3 the still-encoded redirect_url value; the slash after the
     * channel is required, and because matching uses find, text after the match is ignored, e.g.
     * .../oauth/google/?redirect_url=x%2Fy yields google and x%2Fy.
     */
    public static final Pattern OAUTH_URL_PATTERN = Pattern.compile("^company.native.app://oauth/(wechat|weibo|qq|apple|google)/(\\?redirect_url=(.+))?");
    /**
     * Group 1 captures everything after user_info? as the raw query.
     */
    public static final Pattern USER_INFO_PATTERN = Pattern.compile("^company.native.app://oauth/user_info\\?(.+)");

    public AuthListener(WebViewHost host) {
        super(host);
        this.activity = host.getActivity();
        // Only onActivityResult does work here; the other hooks do nothing and return false where
        // a result is expected.
        host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle savedInstanceState) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onDestroy() {

            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return false;
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return false;
            }

            @Override
            public boolean onBackPressed() {
                return false;
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {

            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // getAuthComponents builds the registry if needed, so the sensor module exists
                // before the result is forwarded to it.
                ModuleRegistry components = getAuthComponents();
                if (components.sensorModule != null) {
                    components.sensorModule.onActivityResult(requestCode, resultCode, data);
                }
                // Reloading needs an attached view and a saved redirect; a channel URL without
                // redirect_url leaves it empty, so no reload happens.
                if (requestCode == 2301
                        && webView != null && !TextUtils.isEmpty(redirectUrl)) {
                    webView.loadUrl(redirectUrl);
                }
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return false;
            }

            @Override
            public void onNewIntent(Intent intent) {

            }
        });
    }

    @Override
    public boolean canHandleUrl(String url) {
        // Either pattern claims the URL; handleUrl repeats the same matching to act on it.
        return OAUTH_URL_PATTERN.matcher(url).find() ||
                USER_INFO_PATTERN.matcher(url).find();
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle extras) {
        this.webView = webView;
    }

    @Override
    public void onDestroy() {
        // Testing the field instead of calling getAuthComponents avoids building modules only to
        // release them.
        if (authComponents != null) {
            ModuleRegistry components = getAuthComponents();
            if (components.webViewModule != null) {
                components.webViewModule.release();
            }
            if (components.sensorModule != null) {
                components.sensorModule.release();
            }
            if (components.loaderModule != null) {
                components.loaderModule.release();
            }
        }
    }

    @Override
    public boolean handleUrl(String urlString) {
        Matcher m = OAUTH_URL_PATTERN.matcher(urlString);
        if (m.find()) {
            String channel = m.group(1);
            String redirectUrl = "";
            // This pattern always has three groups, so the real test is whether the optional group
            // matched; without it the redirect stays empty and replaces any earlier one.
            if (m.groupCount() >= 3 && m.group(3) != null) {
                try {
                    // e.g. x%2Fy decodes to x/y; if decoding throws, the error is logged and true
                    // is returned, so the URL is consumed without starting OAuth.
                    redirectUrl = URLDecoder.decode(m.group(3), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.logger.error("AuthListener", e);
                    return true;
                }
            }
            this.redirectUrl = redirectUrl;
            startOAuth(channel, bindCallback);
            return true;
        }

        m = USER_INFO_PATTERN.matcher(urlString);
        if (m.find()) {
            String queryStr = m.group(1);
            Map<String, List<String>> params = new HashMap<>();
            List<String> tmp;
            // The query goes through b_2.I, and each piece b_2.F gives for "&" is passed to b_2.F
            // again with "="; only results of exactly two items are kept, and repeated keys gather
            // every value, e.g. channel=qq&channel=apple gives [qq, apple].
            String decodeQuery = b_2.I(queryStr);
            if (!b_2.s(decodeQuery)) {
                for (String str : b_2.F(decodeQuery, "&")) {
                    String[] items = b_2.F(str, "=");
                    if (items != null && items.length == 2) {
                        tmp = params.get(items[0]);
                        if (tmp == null) {
                            tmp = new ArrayList<>();
                        }
                        tmp.add(items[1]);
                        params.put(items[0], tmp);
                    }
                }
            }
            // Only the first channel value is used; with none, channel stays null, which matches
            // no branch in startOAuth, so the callback is stored but nothing starts.
            String channel = null;
            tmp = params.get("channel");
            if (tmp != null && !tmp.isEmpty()) {
                channel = tmp.get(0);
            }
            startOAuth(channel, userInfoCallback);
            return true;
        }
        return false;
    }

    /**
     * Sink for one OAuth result; which method fires depends on the provider's module callback, and
     * GoogleAuthCallback calls onAuthorizedWithCode.
     */
    public interface OauthResultCallback {

        void onAuthorizedWithToken(String appName, String oauthCode, String identityToken);

        void onAuthorizedWithCode(String appName, String oauthCode);

        void onAuthorized(String json);
    }

    /**
     * Sends whatever string the provider produced, identity token, code or JSON, to
     * window.updateOAuthUserInfo as a single-quoted literal; without an attached view nothing is
     * sent.
     */
    public final OauthResultCallback userInfoCallback = new OauthResultCallback() {
        @Override
        public void onAuthorizedWithToken(String appName, String oauthCode, String identityToken) {
            updateUserInfo(identityToken);
        }

        @Override
        public void onAuthorizedWithCode(String appName, String oauthCode) {
            updateUserInfo(oauthCode);
        }

        @Override
        public void onAuthorized(String json) {
            updateUserInfo(json);
        }

        private void updateUserInfo(String json) {
            final WebViewBridge webView = AuthListener.this.webView;
            if (webView != null) {
                webView.evaluateJavascript(String.format("window.updateOAuthUserInfo('%s')", escapeJsString(json)));
            }
        }
    };

    /**
     * Posts the provider result to the server to bind the account and tells the page through
     * nativeBridge hooks chained with && so a missing hook is skipped; requests run on the io
     * scheduler and results arrive on the main thread, where the web view is touched.
     */
    public final OauthResultCallback bindCallback = new OauthResultCallback() {
        @Override
        public void onAuthorizedWithToken(String appName, String oauthCode, String identityToken) {
            AuthManager authManager = AuthManager.getInstance(activity);
            // The token path builds an Apple body, carrying the identity token in extraData next
            // to the code.
            IAuth.AppleAuthBody body = new IAuth.AppleAuthBody();
            body.appName = appName;
            body.isSolvilixApp = 1;
            body.oauthCode = oauthCode;
            body.extraData = new IAuth.AppleExtraData();
            body.extraData.identityToken = identityToken;
            authManager.authService.loginWithApple(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiSubscriber.create(activity, new ApiCallback<JsonElement>() {
                        @Override
                        public void onNext(JsonElement jsonElement) {
                            webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthSucceeded&&window.nativeBridge.onBindThirdOauthSucceeded()");
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e instanceof RespException) {
                                RespException re = (RespException) e;
                                // The server's own message is sent when an error body exists;
                                // otherwise the fixed failure text is used.
                                String errMsg = re.getErrorBody() != null ? re.getErrorBody().getMessage() : "绑定失败";
                                webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthFailed&&window.nativeBridge.onBindThirdOauthFailed('" + escapeJsString(errMsg) + "')");
                            } else {
                                webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthFailed&&window.nativeBridge.onBindThirdOauthFailed('绑定失败')");
                            }
                        }

                    }));
        }

        @Override
        public void onAuthorizedWithCode(String appName, String oauthCode) {
            AuthManager authManager = AuthManager.getInstance(activity);
            IAuth.GoogleAuthBody body = new IAuth.GoogleAuthBody();
            body.appName = appName;
            body.isSolvilixApp = 1;
            body.oauthCode = oauthCode;
            authManager.authService.loginWithGoogle(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ApiSubscriber.create(activity, new ApiCallback<JsonElement>() {
                        @Override
                        public void onNext(JsonElement jsonElement) {
                            // The Google path showed a loading indicator in startOAuth, so both
                            // outcomes hide it first.
                            dismissLoading(AuthListener.this);
                            webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthSucceeded&&window.nativeBridge.onBindThirdOauthSucceeded()");
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissLoading(AuthListener.this);
                            if (e instanceof RespException) {
                                RespException re = (RespException) e;
                                String errMsg = re.getErrorBody() != null ? re.getErrorBody().getMessage() : "绑定失败";
                                // On a server error, the message reaches the page once
                                // sensorModule reports either outcome to this result callback.
                                authComponents.sensorModule.signOut(new SignInPlugin.SignOutCallback() {
                                    @Override
                                    public void onSuccess() {
                                        webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthFailed&&window.nativeBridge.onBindThirdOauthFailed('" + escapeJsString(errMsg) + "')");
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String errorMessage) {
                                        webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthFailed&&window.nativeBridge.onBindThirdOauthFailed('" + escapeJsString(errMsg) + "')");
                                    }
                                });

                            } else {
                                // Errors other than RespException send the fixed failure text
                                // without signing out.
                                webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onBindThirdOauthFailed&&window.nativeBridge.onBindThirdOauthFailed('绑定失败')");
                            }
                        }

                    }));
        }

        @Override
        public void onAuthorized(String json) {
            ServiceLocator.getInstance().get(WebBindService.class).prepare();
            // always ends in a NullPointerException
            throw null;
        }
    };

    /**
     * Only BizActivity has dismissLoading, so any other activity is left unchanged.
     */
    public static void dismissLoading(AuthListener listener) {
        if (listener.activity instanceof BizActivity) {
            ((BizActivity) listener.activity).dismissLoading();
        }
    }

    /**
     * Escapes a value for use inside a single-quoted JavaScript string.
     */
    public static String escapeJsString(String value) {
        // Null stays null, which both string concatenation and %s render as the text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that backslashes added for quotes and line breaks are
        // not doubled again; e.g. it's followed by a newline becomes it\'s\n with literal
        // backslashes.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    public final ModuleRegistry getAuthComponents() {
        // Built once from the share service's getShareDialog, with WechatAuthCallback,
        // GoogleAuthCallback and AppleAuthCallback attached to the web view, sensor and loader
        // modules; later calls return the same registry.
        if (authComponents == null) {
            authComponents = ((ShareService) ServiceLocator.getInstance().services.get(ShareService.class))
                    .getShareDialog(activity);
            authComponents.webViewModule.setCallback(new WechatAuthCallback(this));
            authComponents.sensorModule.setListener(new GoogleAuthCallback(this));
            authComponents.loaderModule.setCallback(new AppleAuthCallback(this));
        }
        return authComponents;
    }

    public final void startOAuth(String channel, OauthResultCallback callback) {
        // Stored before starting so a result that arrives at once finds it; a new start replaces
        // any callback still waiting.
        pendingCallback = callback;

        // Channel names match OAUTH_URL_PATTERN's group 1, and TextUtils.equals accepts a null
        // channel without throwing.
        if (TextUtils.equals(channel, "wechat")) {
            getAuthComponents().webViewModule.start();
        } else if (TextUtils.equals(channel, "qq")) {
            try {
                // only sets up the auth modules
                getAuthComponents();
            } catch (Exception tr) {
                Logger.logger.error("AuthListener", tr);
                Toast.makeText(this.activity, "唤起QQ授权失败", Toast.LENGTH_SHORT).show();
            }
        } else if (TextUtils.equals(channel, "weibo")) {
            // only sets up the auth modules
            getAuthComponents();
        } else if (TextUtils.equals(channel, "apple")) {
            getAuthComponents().loaderModule.start();
        } else if (TextUtils.equals(channel, "google")) {
            // Only the Google path shows loading; bindCallback's Google handlers and
            // GoogleAuthCallback's failure and cancel handlers dismiss it.
            getAuthComponents().sensorModule.signIn();
            if (activity instanceof BizActivity) {
                ((BizActivity) activity).showLoading(null);
            }
        }
    }
}

/*
 * Opens another app on request from a page, trying in turn a deep link, the app's launch intent, a
 * web page and finally the app market. handleUrl reads the deeplink, package and link parameters
 * from the query, and each step runs only when the one before it opened nothing. openInWebPage
 * starts SolvilixWebPageActivity with DefaultWebViewListener as its handler. Any exception in the
 * chain is shown to the user as a short toast, and the URL still counts as handled.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.measurement.internal.t_2;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import app.market.MarketLauncher;
import webhost.WebViewHost;

import java.util.regex.Pattern;

/**
 * 跳转第三方应用
 * 尝试打开应用, 失败则尝试打开应用市场
 */
public class JumpExternalAppListener extends WebViewListenerAdapter {

    /**
     * Anchored only at the start, so trailing path segments and query parameters still match.
     */
    public static final Pattern jumpAppPattern =
            Pattern.compile("^solvilix.native.app://external/app/jump");

    public JumpExternalAppListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean canHandleUrl(String url) {
        return jumpAppPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (jumpAppPattern.matcher(url).find()) {
            try {
                Uri uri = Uri.parse(url);
                String linkStr = uri.getQueryParameter("deeplink");
                String packageName = uri.getQueryParameter("package");

                Intent intent = null;
                boolean handledByDeepLink = false;
                // Any failure, such as a missing deeplink parameter or no activity for the link,
                // is swallowed so the package launch can be tried next.
                try {
                    Uri aliasLinkUri = Uri.parse(linkStr);
                    intent = new Intent(Intent.ACTION_VIEW, aliasLinkUri);
                    // NEW_TASK together with CLEAR_TASK starts the target in a fresh task and
                    // clears any existing task for it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    host.getActivity().startActivity(intent);
                    handledByDeepLink = true;
                } catch (Throwable t) {
                    //打开失败, 尝试打开该app
                }

                if (handledByDeepLink) {
                    return true;
                }

                // 尝试打开该app
                intent = host.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                boolean succeed = false;
                if (intent != null) {
                    host.getActivity().startActivity(intent);
                    succeed = true;
                }
                if (succeed) {
                    return true;
                }

                // A link parameter takes precedence over the market and is opened inside the app's
                // own web page instead.
                String appLink = uri.getQueryParameter("link");
                if (appLink != null) {
                    openInWebPage(appLink);
                } else {
                    //尝试跳转应用市场
                    MarketLauncher.openMarket(host.getActivity(), packageName, null);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(host.getActivity(), "无法打开应用，错误信息：" + e.getMessage(),
                    Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return false;
    }

    public final void openInWebPage(String url) {
        Activity activity = host.getActivity();
        Intent intent = new Intent(activity, SolvilixWebPageActivity.class);
        if (!TextUtils.isEmpty(url)) {
            // Rewrites the bay_is_oinwv flag from true to false before the URL is passed on.
            if (url.contains("bay_is_oinwv=true")){
                url = url.replace("bay_is_oinwv=true", "bay_is_oinwv=false");
            }
            intent.putExtra("url", url);
        }
        intent.putExtra("handler", DefaultWebViewListener.class.getCanonicalName());
        // An empty url throws IllegalArgumentException, which handleUrl catches and shows as a
        // toast.
        if (TextUtils.isEmpty(intent.getStringExtra("url"))) {
            throw new IllegalArgumentException("must specify url");
        }
        if (TextUtils.isEmpty(intent.getStringExtra("handler"))) {
            throw new IllegalArgumentException("must specify handler");
        }
        if (!intent.hasExtra("is_night_mode")) {
            intent.putExtra("is_night_mode", t_2.j());
        }
        host.getActivity().startActivity(intent);
    }
}

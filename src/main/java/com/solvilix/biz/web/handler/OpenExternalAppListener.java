/*
 * Opens an app or a link on request from a page. The link parameter is either a package name,
 * which is launched through its launch intent, or any other URI, which is opened with a view
 * intent. If neither opens, the market parameter is handed to MarketLauncher. Exceptions are shown
 * in a toast, and a matching URL is always reported as handled.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.market.MarketLauncher;
import webhost.WebViewHost;

import java.util.regex.Pattern;

/**
 * 打开第三方应用
 * 尝试打开应用, 失败则尝试打开应用市场
 */
public class OpenExternalAppListener extends WebViewListenerAdapter {

    public static final Pattern openAppPattern =
            Pattern.compile("^solvilix.native.app://external/app/open");

    /**
     * Needs two or more dot-separated segments, each starting with a letter, e.g. com.example.app
     * matches while example or 1a.b do not.
     */
    public static final Pattern packageNamePattern =
             Pattern.compile("^([A-Za-z]{1}[A-Za-z\\d_]*\\.)+[A-Za-z][A-Za-z\\d_]*$");

    public OpenExternalAppListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean canHandleUrl(String url) {
        return openAppPattern.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (openAppPattern.matcher(url).find()) {
            Uri uri = Uri.parse(url);
            String link = uri.getQueryParameter("link");
            String market = uri.getQueryParameter("market");

            try {
                boolean succeed = false;
                // A missing link parameter makes the matcher throw, and the catch below turns that
                // into a toast.
                if (packageNamePattern.matcher(link).find()) {
                    // 尝试打开该应用
                    Intent intent = host.getActivity().getPackageManager().getLaunchIntentForPackage(link);
                    if (intent != null) {
                        host.getActivity().startActivity(intent);
                        succeed = true;
                    }
                } else {
                    // 尝试第三方浏览器
                    succeed = openViaBrowser(link);
                }

                // Both a missing launcher intent and a failed view intent lead here.
                if (!succeed) {
                    //尝试跳转应用市场浏览该应用
                    MarketLauncher.openMarket(host.getActivity(), market, null);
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

    /**
     * Returns false on any throwable, such as no activity for the URI, so the caller falls back to
     * the market.
     */
    public final boolean openViaBrowser(String linkStr) {
        try {
            Uri uri = Uri.parse(linkStr);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Rebuilds the URI from its encoded parts so the existing encoding is kept rather than
            // encoded a second time.
            Uri.Builder builder = new Uri.Builder()
                    .scheme(uri.getScheme())
                    .encodedAuthority(uri.getEncodedAuthority())
                    .encodedPath(uri.getEncodedPath())
                    .encodedQuery(uri.getEncodedQuery())
                    .encodedFragment(uri.getEncodedFragment());
            Uri eduAppDeepUri = builder.build();
            intent.setData(eduAppDeepUri);

            host.getActivity().startActivity(intent);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}

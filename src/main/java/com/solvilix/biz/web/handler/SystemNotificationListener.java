/*
 * Answers two exact page commands about system notifications. One reports whether notifications
 * are enabled for the app by calling the page's updateNotificationSettings function; the other
 * opens the matching system settings screen. Both patterns end with $, so a command that carries a
 * query string does not match.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import java.util.regex.Pattern;

import androidx.core.app.NotificationManagerCompat;
import webbridge.WebViewBridge;
import webhost.WebViewHost;

public class SystemNotificationListener extends WebViewListenerAdapter {

    public final static Pattern queryStatusPattern = Pattern.compile("^solvilix.native.app://system_notification/query_status$");
    public final static Pattern openSettingsPattern = Pattern.compile("^solvilix.native.app://system_notification/open$");

    public WebViewBridge bridge;


    public SystemNotificationListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean canHandleUrl(String url) {
        return queryStatusPattern.matcher(url).find() || openSettingsPattern.matcher(url).find();
    }

    @Override
    public void attachWebView(WebViewBridge webView, Bundle savedInstanceState) {
        this.bridge = webView;
    }

    @Override
    public boolean handleUrl(String url) {
        if (queryStatusPattern.matcher(url).find()) {
            Activity activity = host.getActivity();
            // %b formats the flag as true or false, as in updateNotificationSettings(false);
            // without a bridge the status is read but never sent.
            boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            if (bridge != null) {
                String script = String.format("updateNotificationSettings(%b)", enabled);
                bridge.evaluateJavascript(script);
            }
            return true;
        } else if (openSettingsPattern.matcher(url).find()) {
            Activity activity = host.getActivity();
            // API 26 and later open the app's notification settings by package name; earlier
            // versions fall back to the app details screen, addressed by a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
            } else  {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                activity.startActivity(intent);
            }

            return true;
        }

        return false;
    }
}

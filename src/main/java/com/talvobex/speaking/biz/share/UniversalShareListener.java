/*
 * Serves web pages that open a universal-share URL. handleUrl reads the text and url query
 * parameters, sends them as one plain-text string to the system chooser, and asks the chooser to
 * fire a broadcast to ChannelSelectReceiver when the user picks an app. A local broadcast with the
 * select_channel action carries the picked package name. It is registered in onCreate and
 * unregistered in onDestroy, and channelSelectReceiver passes the name to the page through
 * JavaScript. The bridge for that call comes from attachWebView, so a selection that arrives while
 * bridge is null is ignored.
 */
package com.talvobex.speaking.biz.share;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import app.share.receiver.ChannelSelectReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import webhost.WebViewHost;

import webbridge.WebViewBridge;

import logging.Logger;

import sharing.ShareService;

import services.ServiceLocator;

import java.util.Locale;
import java.util.regex.Pattern;

public class UniversalShareListener extends WebViewListenerAdapter {

  public final BizActivity activity;
  /**
   * The pattern is matched with find(), so the URL may carry a query string or other text around
   * this prefix.
   */
  public final Pattern sharePattern = Pattern.compile("solvilix.native.app://share/universal/text");

  public WebViewBridge bridge;

  public UniversalShareListener(WebViewHost host) {
    super(host);
    // 编译结果未被使用
    Pattern.compile(
        "solvilix.native.app://share/universal/webview/capture_url");
    // The host's activity must be a BizActivity; any other type fails the cast here.
    activity = (BizActivity) host.getActivity();

    ServiceLocator.getInstance()
        .getService(ShareService.class)
        .getShareLauncher(activity, "webview_share_v2");

    host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
      @Override public boolean onBackPressed() {
        return false;
      }

      @Override public void onCreate(Intent intent, Bundle savedInstanceState) {
        // Registration is tied to onCreate and removal to onDestroy, so selections are heard only
        // while the activity lives.
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(channelSelectReceiver, new IntentFilter(
                "com.solvilix.biz.sharing.action.share.universal.select_channel"));
      }

      @Override public void onResume() {

      }

      @Override public void onPause() {

      }

      @Override public void onSaveInstanceState(Bundle outState) {

      }

      @Override public void onRestoreInstanceState(Bundle savedInstanceState) {

      }

      @Override public void onStop() {

      }

      @Override public void onDestroy() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(channelSelectReceiver);
      }

      @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

      }

      // The tracking call only records the tap, and returning false does not claim the item.
      @Override public boolean onOptionsItemSelected(MenuItem item) {
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
      }

      @Override public boolean onCreateOptionsMenu(Menu menu) {
        return false;
      }

      @Override public void onStart() {

      }

      @Override public void onNewIntent(Intent intent) {

      }

      @Override public boolean onRequestPermissionsResult(final int requestCode, final String[] permissions,
          final int[] grantResults) {
        return false;
      }
    });
  }

  public final BroadcastReceiver channelSelectReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      // A missing extra yields null, which String.format writes as the text null.
      String packageName = intent.getStringExtra("KEY_PACKAGE_NAME");
      if (bridge != null) {
        Logger.logger.i("UniversalShare", "universal share to package: " + packageName);
        // Each && guard stops evaluation if nativeBridge or its callback is absent, so pages
        // without them raise no script error.
        final String code =
            "window.nativeBridge&&window.nativeBridge.onAppUniversalShareChannelSelected&&window"
                + ".nativeBridge.onAppUniversalShareChannelSelected(\"%s\")";
        bridge.evaluateJavascript(String.format(Locale.getDefault(), code, packageName));
      }
    }
  };

  @Override
  public boolean canHandleUrl(String url) {
    return sharePattern.matcher(url).find();
  }

  @Override
  public void attachWebView(WebViewBridge bridge, Bundle data) {
    this.bridge = bridge;
  }

  @Override public boolean handleUrl(String url) {
    if (sharePattern.matcher(url).find()) {
      // A missing parameter comes back as null.
      String text = Uri.parse(url).getQueryParameter("text");
      String shareUrl = Uri.parse(url).getQueryParameter("url");
      Logger.logger.i("UniversalShare", "Start share universal text");
      String debugPre = "text:";
      Logger.logger.i("UniversalShare", debugPre + text);
      debugPre = "url:";
      Logger.logger.i("UniversalShare", debugPre + shareUrl);
      // Empty values are only logged, and the share still goes ahead.
      if (TextUtils.isEmpty(text)) {
        Logger.logger.e("UniversalShare", "text is invalidate");
      }
      if (TextUtils.isEmpty(shareUrl)) {
        Logger.logger.e("UniversalShare", "url is invalidate");
      }

      Intent sendIntent = new Intent(Intent.ACTION_SEND);
      // Null parts are appended as the word null, so text Hi with no url gives "Hi null".
      sendIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder(64).append(text)
          .append(" ")
          .append(shareUrl)
          .toString());
      sendIntent.setType("text/plain");
      Intent broadcastIntent = new Intent(activity, ChannelSelectReceiver.class);
      // The hook calls take the same request code, intent and flags as getBroadcast and must stay
      // in step with it. Because 9094 is fixed and FLAG_UPDATE_CURRENT is set, each share reuses
      // one PendingIntent. It is mutable, as the chooser fills in the chosen component.
      PushAutoTrackHelper.hookIntentGetBroadcast(activity, 9094, broadcastIntent,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
      PendingIntent callback = PendingIntent.getBroadcast(activity, 9094, broadcastIntent,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
      PushAutoTrackHelper.hookPendingIntentGetBroadcast(callback, activity, 9094, broadcastIntent,
              PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
      // The chooser sends the callback's IntentSender after the user picks a target, with the
      // chosen component added as an extra.
      Intent chooser = Intent.createChooser(sendIntent, null, callback.getIntentSender());
      activity.startActivity(chooser);
      // Returning true tells the host the URL was consumed; any other URL returns false.
      return true;
    }
    return false;
  }
}

/*
 * Routes the page's share bridge URLs to a ShareDispatcher and forwards activity lifecycle events
 * to the dispatcher's share handlers. handleUrl tries each handler first, then the share-button
 * show/hide URLs, then the install-status request. Button visibility is remembered per page URL
 * without its query and reapplied in onPageFinished. Saved instance state carries the WeChat share
 * state, the award_coins flag and each handler's own state. The host activity must be a
 * BizActivity, because the constructor casts it.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;


import activity.ActivityState;
import app.image.ImageLoader;
import webhost.WebViewHost;
import webbridge.WebViewBridge;
import logging.Logger;
import sharing.ShareService;
import host.ShareHost;
import services.ServiceLocator;
import webshare.InstallStatusMatcher;
import webshare.ShareDispatcher;
import webshare.ShareHandler;
import webshare.ShareMenuHandler;
import app.share2.WechatShare;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.solvilix.biz.common.BizActivity;

/**
 * 分享相关h5调用原生入口
 *
 */
public class ShareV2Listener extends WebViewListenerAdapter {

  /**
   * Assigned at the end of the constructor; the callbacks registered before that read it only when
   * an event fires.
   */
  public ShareDispatcher shareDispatcher;
  public ShareHost shareSession;

  public ShareV2Listener(WebViewHost host) {
    super(host);
    final BizActivity activity = (BizActivity) host.getActivity();
    // The share launcher is obtained from ShareService through ServiceLocator under the name
    // "webview_share_v2" and is shared with the dispatcher built below.
    shareSession = ServiceLocator.getInstance().get(ShareService.class).getShareLauncher(activity, "webview_share_v2");
    this.host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {

      @Override
      public void onNewIntent(Intent intent) {
      }

      @Override
      public void onCreate(Intent intent, Bundle savedInstanceState) {

      }

      @Override
      public void onStop() {

      }

      @Override
      public void onDestroy() {

      }

      @Override
      public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
      }

      @Override
      public void onResume() {
        // Resume and pause map to onShow and onHide on every handler.
        for (ShareHandler handler : shareDispatcher.handlers) {
          handler.onShow();
        }
      }

      @Override
      public void onStart() {

      }

      @Override
      public void onPause() {
        for (ShareHandler handler : shareDispatcher.handlers) {
          handler.onHide();
        }
      }

      @Override
      public void onSaveInstanceState(Bundle outState) {
        WechatShare wechatShare = shareSession.wechatShare;
        if (wechatShare != null) {
          wechatShare.saveState(outState);
        }

        ShareDispatcher dispatcher = shareDispatcher;
        // toastHelper may be null; the award_coins key written here is read back with getBoolean
        // in onRestoreInstanceState.
        ActivityState awardCoinsState = dispatcher.toastHelper;
        if (awardCoinsState != null) {
          outState.putSerializable("award_coins", awardCoinsState.awardCoins);
        }
        for (ShareHandler handler : dispatcher.handlers) {
          handler.onSaveState(outState);
        }
      }

      @Override
      public void onRestoreInstanceState(Bundle savedInstanceState) {
        WechatShare wechatShare = shareSession.wechatShare;
        if (wechatShare != null) {
          wechatShare.restoreState(savedInstanceState);
        }
        ShareDispatcher dispatcher = shareDispatcher;
        // Marks the dispatcher and the award state as restored. handleUrl clears both marks again
        // when a handler matches a new request.
        dispatcher.recreated = true;
        ActivityState awardCoinsState = dispatcher.toastHelper;
        if (awardCoinsState != null) {
          awardCoinsState.restored = true;
          awardCoinsState.awardCoins = savedInstanceState.getBoolean("award_coins", false);
        }
        for (ShareHandler handler : dispatcher.handlers) {
          handler.onRestoreState(savedInstanceState);
        }
      }

      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every handler receives every activity result; matching the request code is left to each
        // handler.
        for (ShareHandler handler : shareDispatcher.handlers) {
          handler.handleActivityResult(requestCode, resultCode, data);
        }
      }

      @Override
      public boolean onCreateOptionsMenu(Menu menu) {
        return false;
      }

      @Override
      public boolean onBackPressed() {
        return false;
      }

      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
        // Records the item for analytics but never consumes it.
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
      }

    });

    shareDispatcher = new ShareDispatcher(
        activity,
        shareSession,
        host
    );
  }

  @Override
  public boolean canHandleUrl(String url) {
    ShareDispatcher dispatcher = shareDispatcher;
    // Here handlers are asked with canHandle, whereas handleUrl uses matchesUrl.
    for (ShareHandler handler : dispatcher.handlers) {
      if (handler.canHandle(url)) {
        return true;
      }
    }
    ShareMenuHandler menuHandler = dispatcher.menuHandler;
    return menuHandler.showPattern.matcher(url).find()
        || menuHandler.hidePattern.matcher(url).find()
        || dispatcher.installStatusMatcher.pattern.matcher(url).find();
  }

  @Override
  public void attachWebView(WebViewBridge webView, Bundle intentBundle) {
    // Hands the same WebView to the dispatcher, each handler, the menu handler and the
    // install-status matcher. The button and install-status paths in handleUrl check those fields
    // for null before acting.
    ShareDispatcher dispatcher = shareDispatcher;
    dispatcher.webView = webView;
    for (ShareHandler handler : dispatcher.handlers) {
      handler.bindWebView(webView, intentBundle);
    }
    dispatcher.menuHandler.webView = webView;
    dispatcher.installStatusMatcher.webView = webView;
  }

  @Override
  public void onDestroy() {
    // Releases the WeChat share, if any, and shuts down the executor of the session's image
    // loader, which is cast to ImageLoader.
    ShareHost session = shareSession;
    WechatShare wechatShare = session.wechatShare;
    if (wechatShare != null) {
      wechatShare.release();
    }
    ((ImageLoader) session.imageLoader).mExecutor.shutdown();
  }

  @Override
  public boolean handleUrl(String url) {
    ShareDispatcher dispatcher = shareDispatcher;
    for (ShareHandler handler : dispatcher.handlers) {
      // The first matching handler wins. award_coins becomes true only when the query value is
      // exactly "true"; if parsing throws, the previous value is kept.
      if (handler.matchesUrl(url)) {
        ActivityState awardCoinsState = dispatcher.toastHelper;
        if (awardCoinsState != null) {
          try {
            awardCoinsState.awardCoins = "true".equals(Uri.parse(url).getQueryParameter("award_coins"));
            awardCoinsState.restored = false;
          } catch (Throwable ignored) {
          }
        }
        dispatcher.recreated = false;
        return true;
      }
    }

    // 分享按钮的显示与隐藏, 按去掉参数的页面url记录
    ShareMenuHandler menuHandler = dispatcher.menuHandler;
    // Visibility is keyed by the current page URL without its query, not by the bridge URL, so
    // onPageFinished can reapply it when that page loads again.
    if (menuHandler.webView != null) {
      if (menuHandler.showPattern.matcher(url).find()) {
        menuHandler.showButton();
        String urlKey = Uri.parse(menuHandler.webView.getUrl()).buildUpon().clearQuery().build().toString();
        menuHandler.visibilityByUrl.put(urlKey, Boolean.TRUE);
        return true;
      } else if (menuHandler.hidePattern.matcher(url).find()) {
        menuHandler.hideButton();
        String urlKey = Uri.parse(menuHandler.webView.getUrl()).buildUpon().clearQuery().build().toString();
        menuHandler.visibilityByUrl.put(urlKey, Boolean.FALSE);
        return true;
      }
    }

    // 向页面回传各分享渠道的安装状态
    InstallStatusMatcher installStatusMatcher = dispatcher.installStatusMatcher;
    // Returns false when no WebView has been attached or the URL is not an install-status request.
    if (installStatusMatcher.webView == null || !installStatusMatcher.pattern.matcher(url).find()) {
      return false;
    }
    // Only WeChat is actually checked; the other four channels are always reported as not
    // installed. With WeChat installed, the page receives
    // {wechat:true,qq:false,weibo:false,douyin:false,xhs:false} as an object literal.
    boolean wechatInstalled = installStatusMatcher.shareHost.wechatShare.isInstalled();
    installStatusMatcher.webView.getRawWebView().getContext();
    Boolean notInstalled = Boolean.FALSE;
    String status = String.format("{wechat:%b,qq:%b,weibo:%b,douyin:%b,xhs:%b}",
        wechatInstalled, notInstalled, notInstalled, notInstalled, notInstalled);
    WebViewBridge webView = installStatusMatcher.webView;
    if (webView != null) {
      webView.evaluateJavascript("window.shareChannelsInstallStatus(" + status + ")");
    }
    return true;
  }

  @Override
  public void onPageFinished(String url) {
    ShareMenuHandler menuHandler = shareDispatcher.menuHandler;
    String urlKey;
    try {
      urlKey = Uri.parse(url).buildUpon().clearQuery().build().toString();
    } catch (Exception e) {
      String message = "Uri parse exception." + url + " " + e.getMessage();
      Logger.INSTANCE.e("ShareActionButtonHandler", message);
      e.printStackTrace();
      return;
    }
    // A page with no recorded choice gets the button hidden, so the button shows only after the
    // page asks for it. If parsing fails, the method returns early and the button keeps its
    // current state.
    if (menuHandler.visibilityByUrl.containsKey(urlKey)) {
      Boolean visible = menuHandler.visibilityByUrl.get(urlKey);
      if (visible != null) {
        if (visible) {
          menuHandler.showButton();
        } else {
          menuHandler.hideButton();
        }
      }
    } else {
      menuHandler.hideButton();
    }
  }
}

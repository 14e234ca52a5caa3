/*
 * Lets a web page take over the native back key and the home/up button. A page turns this on
 * either by loading with the query flag solvilix_native_quit_intercept or by requesting the
 * intercept_quit bridge URL; both store a flag in quitInterceptFlags, keyed by the page URL with
 * its query removed. The activity callbacks registered in the constructor look up that flag for
 * the WebView's current URL. When it is set, they consume the event and call
 * window.nativeBridge.onNativeQuitClicked in the page instead of leaving. The listener also
 * answers back_forward_status requests by sending canGoBack/canGoForward to the page.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;


import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import webhost.WebViewHost;
import webbridge.WebViewBridge;
import logging.Logger;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 退出h5页面拦截, 在web页请求拦截链接退出时, 调用js接口退出
 *
 */
public class QuitInterceptListener extends WebViewListenerAdapter {

  /**
   * Both patterns are anchored at start and end, so a bridge URL carrying a query string or any
   * extra text does not match.
   */
  public static final Pattern interceptQuitPattern = Pattern.compile("^solvilix.native.app://webview/intercept_quit$");
  public static final Pattern backForwardStatusPattern = Pattern.compile("^solvilix.native.app://webview/back_forward_status$");
  /**
   * Set only by attachWebView. While it is null, isQuitIntercepted returns false, so back and home
   * events pass through to the host.
   */
  public WebViewBridge webView;
  // 标记当前页面是否有拦截退出按钮的作用, 使用url为标记来源
  public final HashMap<String, Boolean> quitInterceptFlags = new HashMap<>();

  /**
   * Of the registered callbacks, only onBackPressed and onOptionsItemSelected do any work; the
   * others are empty or return false.
   */
  public QuitInterceptListener(WebViewHost host) {
    super(host);
    host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {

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
      public void onResume() {

      }

      @Override
      public void onStart() {

      }

      @Override
      public void onPause() {

      }

      @Override
      public void onSaveInstanceState(Bundle outState) {

      }

      @Override
      public void onRestoreInstanceState(Bundle savedInstanceState) {

      }

      @Override
      public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return false;
      }

      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {

      }

      @Override
      public boolean onCreateOptionsMenu(Menu menu) {
        return false;
      }

      @Override
      public boolean onBackPressed() {
        // Returning true consumes the back press, so the activity stays open and the page decides
        // what to do through onNativeQuitClicked("back").
        if (isQuitIntercepted(QuitInterceptListener.this)) {
          if (webView != null) {
            webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"back\")");
          }
          return true;
        } else {
          return false;
        }
      }

      @SensorsDataInstrumented
      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is intercepted; any other item returns false. The analytics helper
        // records the item on every branch before it returns.
        if (isQuitIntercepted(QuitInterceptListener.this)) {
          if (item.getItemId() == android.R.id.home) {
            if (webView != null) {
              webView.evaluateJavascript("window.nativeBridge&&window.nativeBridge.onNativeQuitClicked&&window.nativeBridge.onNativeQuitClicked(\"close\")");
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
          }
          SensorsDataAutoTrackHelper.trackMenuItem(this, item);
          return false;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
      }

    });
  }

  /**
   * Strips the query from the WebView's current URL and looks that key up, so URLs that differ
   * only in their query share one flag. A missing key, a stored false, a null WebView, an empty
   * URL or a parse exception all give false.
   */
  public static boolean isQuitIntercepted(QuitInterceptListener quitInterceptListener) {
    boolean isQuitIntercepted = false;
    if (quitInterceptListener.webView != null && !TextUtils.isEmpty(quitInterceptListener.webView.getUrl())) {
      try {
        Uri uri = Uri.parse(quitInterceptListener.webView.getUrl()).buildUpon().clearQuery().build();
        Boolean current = quitInterceptListener.quitInterceptFlags.get(uri.toString());
        if (current != null && current) {
          isQuitIntercepted = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return isQuitIntercepted;
  }

  @Override
  public boolean canHandleUrl(String url) {
    // Matches the raw URL, so the anchored patterns reject these bridge URLs if they carry
    // parameters.
    return interceptQuitPattern.matcher(url).find() || backForwardStatusPattern.matcher(url).find();
  }

  @Override
  public void attachWebView(WebViewBridge webView, Bundle intentBundle) {
    this.webView = webView;
  }

  @Override
  public void onPageFinished(String url) {
    try {
      // Writes a flag only when the parameter is present, so an earlier flag survives reloads that
      // leave it out. getBooleanQueryParameter gives false for "false" or "0" (any case) and true
      // for any other value, including an empty one. This lets a page clear the flag with
      // solvilix_native_quit_intercept=false.
      Uri uri = Uri.parse(url);
      String solvilixNativeQuitIntercept = uri.getQueryParameter("solvilix_native_quit_intercept");
      if (solvilixNativeQuitIntercept != null) {
        String urlKey = uri.buildUpon().clearQuery().build().toString();
        boolean interceptQuit = uri.getBooleanQueryParameter("solvilix_native_quit_intercept", false);
        quitInterceptFlags.put(urlKey, interceptQuit);
      }
    } catch (Exception e) {
      String message = "Uri parse exception." + url + " " + e.getMessage();
      Logger.INSTANCE.e("QuitInterceptorListener", message);
    }
  }

  @Override
  public boolean handleUrl(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    // The flag is keyed by the URL of the page that issued the request, not by the bridge URL.
    // This path only ever stores true. The request is reported as handled even if storing the flag
    // failed.
    if (interceptQuitPattern.matcher(url).find()) {
      try {
        Uri uri = Uri.parse(webView.getUrl()).buildUpon().clearQuery().build();
        quitInterceptFlags.put(uri.toString(), true);
      } catch (Throwable e) {
        String message = "Uri parse exception." + url + " " + e.getMessage();
        Logger.INSTANCE.e("QuitInterceptorListener", message);
      }
      return true;
    } else if (backForwardStatusPattern.matcher(url).find()) {
      // With %s the two booleans format as true/false, which the page receives as JavaScript
      // boolean literals in an object.
      if (webView != null) {
        webView.evaluateJavascript(String.format("if (window.nativeBridge && window.nativeBridge.onNativeBackForwardStatus) window.nativeBridge.onNativeBackForwardStatus({ canGoBack: %s, canGoForward: %s})",
            webView != null && webView.canGoBack(), webView != null && webView.canGoForward()));
      }

      return true;
    }
    return false;
  }

}

package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.measurement.internal.t_2;
import com.solvilix.biz.web.WebViewHandlerException;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.browser.BrowserOpenListener;
import com.solvilix.biz.web.handler.calendar.BayCalendarListener;
import com.solvilix.biz.web.handler.pdf.PdfListener;
import com.solvilix.biz.web.handler.shortcut.ShortcutListener;
import com.solvilix.biz.web.handler.webrec.WebRecListener;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import app.util.CoreHelper;
import logging.Logger;
import webcore.WebResourceError2;
import webcore.WebResourceRequest2;
import webbridge.WebViewBridge;
import webhost.WebViewHost;

/**
 * WebViewListener 事件处理逻辑汇总
 */
public class DefaultWebViewListener extends WebEventHandler {

  public static final List<Class<? extends WebEventHandler>> listenerClasses = new ArrayList<>();

  static {
    listenerClasses.add(NativeListener.class);
    listenerClasses.add(QuitListener.class);
    listenerClasses.add(DownloadListener.class);
    listenerClasses.add(RenderFinishListener.class);
    listenerClasses.add(ThemeListener.class);
    listenerClasses.add(WindowListener.class);
    listenerClasses.add(WechatOpenListener.class);
    listenerClasses.add(QuitInterceptListener.class);
    listenerClasses.add(BackListener.class);
    listenerClasses.add(LogListener.class);
    listenerClasses.add(SystemNotificationListener.class);
    listenerClasses.add(ImageDownloadListener.class);
    listenerClasses.add(DeviceInfoListener.class);
    listenerClasses.add(AnchorListener.class);
    listenerClasses.add(SnapshotListener.class);
    listenerClasses.add(OpenExternalAppListener.class);
    listenerClasses.add(JumpExternalAppListener.class);
    listenerClasses.add(ContextMenuListener.class);
    listenerClasses.add(ShortcutListener.class);
    listenerClasses.add(BayCalendarListener.class);
    listenerClasses.add(KeyboardListener.class);
    listenerClasses.add(WebRecListener.class);
    listenerClasses.add(WebViewInfoListener.class);
    listenerClasses.add(PdfListener.class);
    listenerClasses.add(AssetFontListener.class);
    listenerClasses.add(FeedbackWebListener.class);
    listenerClasses.add(BrowserOpenListener.class);
  }

  public static void registerListener(Class<? extends WebEventHandler> clazz) {
    // one instance of each a page: a second ShareV2Listener saved over the first's page state
    if (!listenerClasses.contains(clazz)) listenerClasses.add(clazz);
  }

  public static void unregisterListener(Class<? extends WebEventHandler> clazz) {
    listenerClasses.remove(clazz);
  }

  public final List<WebEventHandler> listeners = new ArrayList<>();

  public WebViewBridge webView;

  public DefaultWebViewListener(WebViewHost webViewHost) {
    super(webViewHost);

    List<Class<? extends WebEventHandler>> list = new ArrayList<>();
    if (listenerClasses != null) {
      list.addAll(listenerClasses);
    }

    for (int i = 0; i < list.size(); i++) {
      WebEventHandler listener = null;
      Class<? extends WebEventHandler> clazz = list.get(i);
      if (clazz != null) {
        try {
          Constructor<? extends WebEventHandler> constructor = clazz.getDeclaredConstructor(WebViewHost.class);
          constructor.setAccessible(true);
          listener = constructor.newInstance(webViewHost);
        } catch (Throwable t) {
          throw new WebViewHandlerException("create " + clazz.getCanonicalName() + "'s instance failed!", t);
        }
      }
      if (listener != null) {
        listeners.add(listener);
      }
    }

    Intent intent = webViewHost.getIntent();
    if (intent != null) {
      intent.getStringExtra("url");
    }
  }

  @Override
  public boolean canHandleUrl(String url) {
    for (WebEventHandler h : listeners) {
      if (h.canHandleUrl(url)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void attachWebView(WebViewBridge webViewBridge, Bundle savedInstanceState) {
    this.webView = webViewBridge;
    CoreHelper.register(this);
    for (WebEventHandler h : listeners) {
      h.attachWebView(webViewBridge, savedInstanceState);
    }
  }

  @Override
  public void onDestroy() {
    for (WebEventHandler h : listeners) {
      h.onDestroy();
    }
    CoreHelper.unregister(this);
  }

  @Override
  public void onPageStarted(WebViewBridge webView, String url) {
    for (WebEventHandler h : listeners) {
      h.onPageStarted(webView, url);
    }
  }

  @Override
  public void onUrlChanged(String url) {
    for (WebEventHandler h : listeners) {
      h.onUrlChanged(url);
    }
  }

  @Override
  public void onPageFinished(String url) {
    for (WebEventHandler h : listeners) {
      h.onPageFinished(url);
    }
  }

  @Override
  public void onPageCommitted(String url) {
    for (WebEventHandler h : listeners) {
      h.onPageCommitted(url);
    }
  }

  @Override
  public void onReceivedError(WebViewBridge webView, int errorCode, String description, String failingUrl) {
    for (WebEventHandler h : listeners) {
      h.onReceivedError(webView, errorCode, description, failingUrl);
    }
  }

  @Override
  public void onShowFileChooser(WebViewBridge webView, WebResourceRequest2 request, WebResourceError2 error) {
    for (WebEventHandler h : listeners) {
      h.onShowFileChooser(webView, request, error);
    }
  }

  @Override
  public void onFocusChanged(WebViewBridge view, boolean gainFocus) {
    for (WebEventHandler h : listeners) {
      h.onFocusChanged(view, gainFocus);
    }
  }

  @Override
  public boolean handleUrl(String url) {
    for (WebEventHandler h : listeners) {
      if (h.handleUrl(url)) {
        return true;
      }
    }
    boolean isInWebView = false;
    String isInWebViewStr = null;
    try {
      Uri uri = Uri.parse(url);
      isInWebViewStr = uri.getQueryParameter("bay_is_oinwv");
    } catch (Exception e) {
      Logger.INSTANCE.e("DefaultWebViewListener", "Uri parse exception." + url + " " + e.getMessage());
      e.printStackTrace();
    }
    if (isInWebViewStr != null && Boolean.parseBoolean(isInWebViewStr)) {
      if (webView.getContentHeight() <= 0) {
        webView.getView().postDelayed(new ScriptRunnable(this, url), 200);
      } else {
        launchWebPage(url);
      }
      isInWebView = true;
    }
    if (isInWebView) {
      return true;
    }
    if (TextUtils.isEmpty(url)) {
      return false;
    }

    Uri uri = Uri.parse(url);
    if (TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https")) {
      return false;
    }

    if (TextUtils.equals(uri.getScheme(), "solvilix.native.app")) {
      Logger.INSTANCE.i("DefaultWebViewListener", "unhandled solvilix.native.app: " + url);
      Toast.makeText(host.getActivity(), "无法处理该操作，请更新APP到最新版本", Toast.LENGTH_SHORT).show();
      return true;
    }

    Logger.INSTANCE.i("DefaultWebViewListener", "unhandled url: " + url);
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(uri);
    try {
      host.getActivity().startActivity(intent);
    } catch (Exception e) {
      Logger.INSTANCE.e("DefaultWebViewListener", "unhandled url: " + url + " start activity failed. msg: " + e.getMessage());
    }

    return true;
  }

  public final void launchWebPage(String url) {
    Activity activity = host.getActivity();
    Intent intent = new Intent(activity, SolvilixWebPageActivity.class);
    intent.putExtra("handler", getClass().getCanonicalName());
    try {
      Uri uri = Uri.parse(url);
      String appendedUA = uri.getQueryParameter("appended_ua");
      if (!TextUtils.isEmpty(appendedUA)) {
        intent.putExtra("appended_ua", new String[]{appendedUA});
        Uri.encode(appendedUA);
        // 去掉 appended_ua 参数，保留其余参数
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();
        for (String name : uri.getQueryParameterNames()) {
          if (!name.equals("appended_ua")) {
            builder.appendQueryParameter(name, uri.getQueryParameter(name));
          }
        }
        url = builder.build().toString();
      }
    } catch (Exception e) {
      Logger.INSTANCE.e("DefaultWebViewListener", "Uri parse exception." + url + " " + e.getMessage());
      e.printStackTrace();
    }
    Activity currentActivity = host.getActivity();
    if (!TextUtils.isEmpty(url)) {
      if (url.contains("bay_is_oinwv=true")) {
        url = url.replace("bay_is_oinwv=true", "bay_is_oinwv=false");
      }
      intent.putExtra("url", url);
    }
    String theUrl = intent.getStringExtra("url");
    if (TextUtils.isEmpty(theUrl)) {
      throw new IllegalArgumentException("must specify url");
    }
    String handler = intent.getStringExtra("handler");
    if (TextUtils.isEmpty(handler)) {
      throw new IllegalArgumentException("must specify handler");
    }
    if (!intent.hasExtra("is_night_mode")) {
      intent.putExtra("is_night_mode", t_2.j());
    }
    currentActivity.startActivity(intent);
  }
}

/*
 * Answers the page's device/info request by calling window.nativeBridge.getDeviceInfo with a JSON
 * object. The only value read from the device is the Android ID, which is cached process-wide in
 * DeviceIdCache after the first read. The other fields are null, empty strings or an empty list.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import device.DeviceIdCache;
import webbridge.WebViewBridge;
import webhost.WebViewHost;

public class DeviceInfoListener extends WebViewListenerAdapter {

  /**
   * Anchored at both ends, so a URL with a query or an extra path falls through to other handlers.
   */
  public static final Pattern deviceInfoPattern = Pattern.compile("^solvilix.native.app://device/info$");

  public WebViewBridge webView;

  public DeviceInfoListener(WebViewHost webViewHost) {
    super(webViewHost);
  }

  @Override
  public boolean canHandleUrl(String url) {
    return url != null && deviceInfoPattern.matcher(url).find();
  }

  @Override
  public void attachWebView(WebViewBridge webViewBridge, Bundle savedInstanceState) {
    webView = webViewBridge;
  }

  @Override
  public boolean handleUrl(String url) {
    if (url == null || !deviceInfoPattern.matcher(url).find()) {
      return false;
    }

    Context context = host.getActivity();

    String acId;
    // android_id 只读取一次并缓存
    synchronized (DeviceIdCache.class) {
      if (DeviceIdCache.androidId == null) {
        DeviceIdCache.androidId = Settings.System.getString(context.getContentResolver(), "android_id");
      }
      acId = DeviceIdCache.androidId;
    }
    DeviceInfo info = new DeviceInfo(null, acId, null, "");
    // Gson omits null fields by default, so mac is left out and android_id appears only when it
    // was read.
    String json = new GsonBuilder().create().toJson(info);
    // The JSON goes inside single quotes, so the page receives it as a string. The && chain makes
    // the call do nothing when the bridge function is absent.
    String script = String.format("window.nativeBridge&&window.nativeBridge.getDeviceInfo&&window.nativeBridge.getDeviceInfo('%s')", json);
    if (webView != null) {
      webView.evaluateJavascript(script);
    }

    // The URL is claimed even before attach, when no script can run.
    return true;
  }

  @Keep
  public static class DeviceInfo {

    public DeviceInfo(String mac, String android_id, String imeiStr, String oaid) {
      this.mac = mac;
      this.imei = new ArrayList<>();
      if (!TextUtils.isEmpty(imeiStr)) {
        this.imei.add(imeiStr);
      }
      this.oaid = "";
      if (!TextUtils.isEmpty(oaid)) {
        this.oaid = oaid;
      }
      this.android_id = android_id;
    }

    public String idfa = "";
    public String mac;
    public List<String> imei;
    public String oaid;
    public String android_id;
  }
}

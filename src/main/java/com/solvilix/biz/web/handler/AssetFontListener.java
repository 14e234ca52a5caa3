/*
 * Serves font files from the app's assets to the page. attachWebView installs a FontAssetHandler
 * as the bridge's client listener. Its request interception answers URLs on the native proxy
 * scheme with host font by streaming the named file from the asset root. Any request that does not
 * match, or any failure, yields null, which leaves the request to the web view's normal loading.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.solvilix.lib.webview.sys.SysWebViewAdapter.RequestWrapper;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import web.bridge.EmptyWebViewListener;
import webcore.WebResourceRequest2;
import webcore.WebResourceResponse2;
import webbridge.WebViewBridge;
import webhost.WebViewHost;

public class AssetFontListener extends WebViewListenerAdapter {

  public final FontAssetHandler fontHandler;

  public AssetFontListener(WebViewHost webViewHost) {
    super(webViewHost);
    fontHandler = new FontAssetHandler(webViewHost.getActivity());
  }

  @Override
  public void attachWebView(WebViewBridge webViewBridge, Bundle savedInstanceState) {
    // Only the font handler is installed here. canHandleUrl returning false keeps this listener
    // out of URL claiming.
    webViewBridge.setWebViewClientListener(fontHandler);
  }

  @Override
  public boolean canHandleUrl(String url) {
    return false;
  }

  public static class FontAssetHandler extends EmptyWebViewListener {

    public final Context context;

    public FontAssetHandler(Context context) {
      this.context = context;
    }

    @Override
    public WebResourceResponse2 shouldInterceptRequest(WebViewBridge view, WebResourceRequest2 request) {
      if (view == null) {
        return null;
      }
      try {
        RequestWrapper wrapper = (RequestWrapper) request;
        if (!TextUtils.equals(wrapper.getUrl2().getScheme(), "solvilix.native.proxy")) {
          return null;
        }
        if (!TextUtils.equals(wrapper.getUrl2().getHost(), "font")) {
          return null;
        }
        List<String> pathSegments = wrapper.getUrl2().getPathSegments();
        // Only the first path segment names the file. For example, .../font/Roboto.ttf/extra looks
        // up Roboto.ttf. With no path segments, get(0) throws, and the outer catch turns that into
        // null.
        String fileName = pathSegments.get(0);
        AssetManager assets = context.getAssets();
        boolean found = false;
        try {
          // Lists only the asset root, so fonts in asset subfolders are not matched. A listing
          // failure leaves found false.
          String[] names = assets.list("");
          for (String name : names) {
            if (name.equals(fileName)) {
              found = true;
              break;
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (!found) {
          return null;
        }
        String path = fileName;
        InputStream is = context.getAssets().open(path);
        // The MIME type is derived from the URL's extension, for example ttf for Roboto.ttf. It is
        // null when MimeTypeMap has no mapping for that extension.
        String extension = MimeTypeMap.getFileExtensionFromUrl(wrapper.getUrl2().toString());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Map<String, String> responseHeaders = new HashMap<>();
        // Wildcard CORS headers let the page load the font even though the proxy scheme differs
        // from the page's origin.
        responseHeaders.put("Access-Control-Allow-Origin", "*");
        responseHeaders.put("Access-Control-Allow-Headers", "Origin, X-Requested-With, Content-Type, Accept");
        // The asset stream is handed to the response and is not closed here.
        return new WebResourceResponse2(mimeType, "UTF-8", 200, "OK", responseHeaders, is);
      } catch (Throwable e) {
        e.printStackTrace();
        Log.e("AssetFontListener", "intercept font resource failed: " + e.getMessage());
        Log.e("AssetFontListener", "request is : " + ((RequestWrapper) request).getUrl2());
        return null;
      }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
      return false;
    }

  }

}

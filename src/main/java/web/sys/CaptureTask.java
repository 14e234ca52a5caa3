/*
 * A Runnable that, when run, asks the adapter for a snapshot of its web view with the stored size
 * limit and callbacks, so the capture can be deferred to whatever thread or handler runs it.
 */
package web.sys;

import com.solvilix.lib.webview.sys.SysWebViewAdapter;

import webbridge.WebViewBridge.BitmapCallback;
import webbridge.WebViewBridge.FileCallback;

public class CaptureTask implements Runnable {

  public final FileCallback successCallback;
  public final BitmapCallback errorCallback;
  public final int sizeLimit;
  public final SysWebViewAdapter webView;

  public CaptureTask(
      SysWebViewAdapter webView, int sizeLimit, FileCallback successCallback, BitmapCallback errorCallback) {
    this.webView = webView;
    this.sizeLimit = sizeLimit;
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

  @Override
  public void run() {
    SysWebViewAdapter.takeSnapshot(webView, 0, 0, 0, 0, sizeLimit, successCallback, errorCallback);
  }
}

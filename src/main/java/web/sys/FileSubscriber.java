/*
 * An Rx subscriber that gives the emitted File to the callback's onFileReady, and that logs errors
 * and then reports them through onFailure; completion does nothing.
 */
package web.sys;

import android.util.Log;

import java.io.File;

import webbridge.WebViewBridge.FileCallback;
import com.solvilix.lib.webview.sys.SysWebViewAdapter;
import rx.Subscriber;

public class FileSubscriber extends Subscriber {

  public final FileCallback fileCallback;

  public FileSubscriber(SysWebViewAdapter webView, FileCallback fileCallback) {
    this.fileCallback = fileCallback;
  }

  @Override
  public void onCompleted() {
  }

  @Override
  public void onError(Throwable e) {
    Log.w("SysWebView", e);
    fileCallback.onFailure(e);
  }

  @Override
  public void onNext(Object o) {
    // Each emission is cast to File, which is what BitmapCaptureAction emits.
    File file = (File) o;
    fileCallback.onFileReady(file);
  }
}

/*
 * Adapts WebViewBridge.FileCallback to two abstract hooks and toggles a night overlay on the web
 * view when t_2.j() returns true. onPrepare removes the overlay before file work. onFileReady and
 * onFailure put it back before calling onSuccess or onError.
 */
package webshare;

import com.google.android.gms.measurement.internal.t_2;

import webbridge.WebViewBridge;

import java.io.File;

/**
 * 添加暗夜模式
 */
public abstract class FileCallback implements WebViewBridge.FileCallback {

    public WebViewBridge webView;

    public FileCallback(WebViewBridge webView) {
        this.webView = webView;
    }

    public abstract void onSuccess(File file);

    public abstract void onError(Throwable error);

    @Override
    public final void onFileReady(File file) {
        if (t_2.j()) {
            com.solvilix.nightmode.renderer.NightThemeCover.wrapWithNightOverlay(webView.getView());
        }
        // The overlay is restored before this call, so subclass code in onSuccess already runs
        // with it in place.
        onSuccess(file);
    }

    @Override
    public final void onPrepare() {
        if (t_2.j()) {
            com.solvilix.nightmode.renderer.NightThemeCover.unwrapNightOverlay(webView.getView());
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        if (t_2.j()) {
            com.solvilix.nightmode.renderer.NightThemeCover.wrapWithNightOverlay(webView.getView());
        }
        onError(error);
    }
}

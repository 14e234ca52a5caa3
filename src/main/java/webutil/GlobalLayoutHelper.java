package webutil;

import android.view.ViewTreeObserver;

import webbridge.WebViewBridge;

/**
 * Keeps the global layout listener that a web view registers on its root view, so it can be
 * removed again.
 */
public class GlobalLayoutHelper {
    public WebViewBridge bridge;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /** Height of the root view's visible frame at the last layout, 0 before any. */
    public int visibleHeight;

    public void detach() {
        if (bridge != null && layoutListener != null) {
            bridge.getView().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        layoutListener = null;
    }
}

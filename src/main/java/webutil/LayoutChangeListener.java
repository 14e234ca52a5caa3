package webutil;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import webbridge.WebViewBridge;

/**
 * Records the visible height of the web view's window on each layout (it shrinks while the soft
 * keyboard shows).
 */
public class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GlobalLayoutHelper helper;
    public final WebViewBridge bridge;

    public LayoutChangeListener(GlobalLayoutHelper helper, WebViewBridge bridge) {
        this.helper = helper;
        this.bridge = bridge;
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        bridge.getView().getRootView().getWindowVisibleDisplayFrame(frame);
        helper.visibleHeight = frame.height();
    }
}

/*
 * Detects the soft keyboard by comparing the root view's height with the visible window frame
 * after every global layout. It registers itself in the constructor, keeps keyboardShown so that
 * listeners hear only transitions, and reports the height left after subtracting the system bars.
 */
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import app.util4.DeviceUtils;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public boolean keyboardShown;
    public final View rootView;
    public Activity activity;
    /**
     * Callers add listeners straight to this list; null entries are skipped when notifying.
     */
    public final List<KeyboardListener> listeners = new LinkedList<>();

    public KeyboardVisibilityWatcher(Activity activity,View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        keyboardShown = false;
        ViewTreeObserver observer = rootView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootView.getRootView().getHeight();
        //噪音（屏幕最小高度的1/3）
        int minNoise = screenHeight / 3;
        // 键盘高度
        int heightDiff = screenHeight - (r.bottom - r.top);
        // A difference of exactly minNoise matches neither branch, so the state is unchanged.
        // Example: root 2400 and a 1500 px frame give a diff of 900, above 800, which flips the
        // state to shown.
        if (!keyboardShown && heightDiff > minNoise) {
            // 偏差值大于噪音，键盘弹出
            keyboardShown = true;
            for (KeyboardListener listener : listeners) {
                if (listener != null) {
                    // In a fullscreen window only the navigation bar height is subtracted;
                    // otherwise the status bar height is removed as well before the height reaches
                    // the listener.
                    boolean isFullScreen = (((activity.getWindow().getAttributes().flags) & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    int statusBarHeight = 0;
                    int navbarHeight = 0;
                    if(!isFullScreen) {
                        statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
                        navbarHeight = DeviceUtils.getNavigationBarHeight(activity);
                    } else {
                        navbarHeight = DeviceUtils.getNavigationBarHeight(activity);
                    }
                    listener.onKeyboardShown(heightDiff - statusBarHeight - navbarHeight);
                }
            }
        } else if (keyboardShown && heightDiff < minNoise) {
            // 偏差值小于噪音，键盘收起
            keyboardShown = false;
            for (KeyboardListener listener : listeners) {
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }
        }
    }

    public  interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }

}

/*
 * Exposes native UI actions to page JavaScript: loading indicators, toasts and modal dialogs.
 * Every exposed method posts its work to the bridge's view, because script calls arrive off the UI
 * thread. Dialog buttons report back to the page by evaluating script on window.bayui. Each shown
 * dialog is kept in a shared list so release() can close those still open. Loading show and hide
 * go to the host context only when it implements Renderable.
 */
package com.solvilix.biz.web.ui;

import android.content.DialogInterface;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.lib.runtime.ui.Renderable;

import webbridge.WebViewBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the class and its methods through code shrinking, since page script finds the exposed
 * methods by name at runtime.
 */
@Keep
public class UiJsObject {
    /**
     * Name the page uses for this object; the callback scripts below call window.bayui, so they
     * rely on this same name.
     */
    public static final String JS_OBJECT_NAME = "bayui";

    private final WebViewBridge mWebView;

    /**
     * Filled by each dialog method when it shows a dialog and read by release(), so dialogs opened
     * by the page can be closed from native code.
     */
    private final List<AlertDialog> mDialogs;

    public UiJsObject(WebViewBridge webview) {
        this.mWebView = webview;
        this.mDialogs = new ArrayList<>();
    }

    @JavascriptInterface
    public void dismissLoading() {
        // Posting runs the work on the view's UI thread; touching views directly from the script's
        // calling thread is not allowed.
        mWebView.getView().post(new Runnable() {
            @Override
            public void run() {
                if (mWebView == null) {
                    return;
                }
                // When the host context does not implement Renderable, the request is quietly
                // ignored.
                if (mWebView.getView().getContext() instanceof Renderable) {
                    ((Renderable) mWebView.getView().getContext()).hideLoading();
                }
            }
        });
    }

    /**
     * Dismisses each tracked dialog that is still on screen; null entries and dialogs the user
     * already closed are skipped.
     */
    public void release() {
        if (mDialogs != null) {
            for (AlertDialog dialog : mDialogs) {
                if (dialog == null) {
                    continue;
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Shows a modal dialog whose only button is the negative one; pressing it notifies the page
     * through onDialogNegativeClicked.
     */
    @JavascriptInterface
    public void showDialogWithNegativeButton(final String title, final String msg,
                                             final String negativeText) {
        mWebView.getView().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mWebView.getRawWebView().getContext());
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The && guard makes the script a no-op when the page has not defined the
                        // handler, instead of throwing a script error.
                        mWebView.evaluateJavascript("window.bayui.onDialogNegativeClicked&&window.bayui.onDialogNegativeClicked()");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setTitle(title);
                builder.setMessage(msg);
                // With cancelling off, back presses and outside taps do not close the dialog, so
                // it only goes away through its button and the page always gets a callback.
                builder.setCancelable(false);
                // show() builds and displays the dialog in one step; keeping it lets release()
                // dismiss it later.
                AlertDialog dialog = builder.show();
                mDialogs.add(dialog);
            }
        });
    }

    /**
     * Same flow as the single-button variant, but with both buttons; each one calls its own page
     * handler, positive or negative.
     */
    @JavascriptInterface
    public void showDialogWithPositiveAndNegativeButton(final String title, final String msg,
                                                        final String positiveText, final String negativeText) {
        mWebView.getView().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mWebView.getRawWebView().getContext());
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        mWebView.evaluateJavascript("window.bayui.onDialogPositiveClicked&&window.bayui.onDialogPositiveClicked()");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        mWebView.evaluateJavascript("window.bayui.onDialogNegativeClicked&&window.bayui.onDialogNegativeClicked()");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

                    }
                });
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                AlertDialog dialog = builder.show();
                mDialogs.add(dialog);
            }
        });
    }

    /**
     * Single positive-button counterpart of the negative-only dialog; pressing it calls
     * onDialogPositiveClicked on the page.
     */
    @JavascriptInterface
    public void showDialogWithPositiveButton(final String title, final String msg,
                                             final String positiveText) {
        mWebView.getView().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mWebView.getRawWebView().getContext());
                builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        mWebView.evaluateJavascript("window.bayui.onDialogPositiveClicked&&window.bayui.onDialogPositiveClicked()");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                AlertDialog dialog = builder.show();
                mDialogs.add(dialog);
            }
        });
    }

    /**
     * Asks the host to show its loading indicator, the counterpart of dismissLoading.
     */
    @JavascriptInterface
    public void showLoading(final String msg) {
        mWebView.getView().post(new Runnable() {
            @Override
            public void run() {
                if (mWebView == null) {
                    return;
                }
                if (mWebView.getView().getContext() instanceof Renderable) {
                    ((Renderable) mWebView.getView().getContext()).showLoading();
                }
            }
        });
    }

    /**
     * A null message shows nothing; any other text is shown as a short toast on the UI thread.
     */
    @JavascriptInterface
    public void toast(final String msg) {
        mWebView.getView().post(new Runnable() {
            @Override
            public void run() {
                if (mWebView == null) {
                    return;
                }
                if (msg != null) {
                    Toast.makeText(mWebView.getView().getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

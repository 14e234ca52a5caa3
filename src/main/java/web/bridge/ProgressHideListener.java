/*
 * Animator listener that, once an animation ends with progress at 100 or more, hides the
 * ProgressBayWebView's progress bar and resets its progress to 0.
 */
package web.bridge;

import android.animation.Animator;
import android.view.View;

import com.solvilix.lib.webview.ProgressBayWebView;

public class ProgressHideListener implements Animator.AnimatorListener {
    public final ProgressBayWebView webView;

    public ProgressHideListener(ProgressBayWebView view) {
        this.webView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An end short of 100, e.g. 60, leaves the bar visible; a null bar is skipped.
        if (webView.progress >= 100 && webView.progressBar != null) {
            webView.progressBar.setVisibility(View.GONE);
            webView.progress = 0;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

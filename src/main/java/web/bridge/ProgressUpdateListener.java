/*
 * On each animation frame, copies the animator's current value into the web view's progress field
 * and shows it on the progress bar.
 */
package web.bridge;

import android.animation.ValueAnimator;

import com.solvilix.lib.webview.ProgressBayWebView;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ProgressBayWebView webView;

    public ProgressUpdateListener(ProgressBayWebView view) {
        this.webView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The int cast requires an animator that produces Integer values, such as one made by
        // ValueAnimator.ofInt.
        webView.progress = (int) animation.getAnimatedValue();
        webView.progressBar.setProgress(webView.progress);
    }
}

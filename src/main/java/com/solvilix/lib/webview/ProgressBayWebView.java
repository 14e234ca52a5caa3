/*
 * Extends the wrapped web view with a thin progress bar at the top and a scroll callback.
 * initViews runs after the parent constructor, adds a hidden WebViewProgressBar over the web
 * content and installs another client listener on the delegate. setProcess animates the bar from
 * the stored progress field to a new value over 500 ms with deceleration, cancelling any running
 * animation first. ProgressUpdateListener and ProgressHideListener receive the animator's update
 * and lifecycle events. onScrollChanged reports scroll deltas to an optional ScrollListener.
 */
package com.solvilix.lib.webview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import web.bridge.EmptyWebViewListener;
import web.bridge.ProgressHideListener;
import web.bridge.ProgressUpdateListener;

public class ProgressBayWebView extends BayWebView {

    public WebViewProgressBar progressBar;
    public int progress = 0;
    public ObjectAnimator progressAnimator;

    public ProgressBayWebView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ProgressBayWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProgressBayWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public ProgressBayWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        // init progress bar
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added after init2 has added the web view and any existing children, so the bar draws
        // above them; it stays GONE until setProcess first shows it.
        progressBar = new WebViewProgressBar(getContext());
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(GONE);
        progressBar.setAlpha(1.0f);
        addView(progressBar);

        setProgressChangedCallback(new ProgressChangedCallback() {
        });

        EmptyWebViewListener listener = new EmptyWebViewListener() {
            @Override
            public boolean shouldOverrideUrlLoading(java.lang.String url) {
                return false;
            }
        };
        webView.setWebViewClientListener(listener);
    }

    @Override
    public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // Deltas are new minus old; scrolling from y 100 to y 140 reports dy 40, and scrolling
        // back reports -40.
        super.onScrollChanged(newX, newY, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrolled(newX - oldX, newY - oldY);
        }
    }

    public void setProcess(int newProgress) {
        // Values above 100 are ignored entirely, leaving the bar and any running animation
        // untouched.
        if (newProgress <= 100) {
            if (progressBar != null) {
                if (WebViewProgressBar.GONE == progressBar.getVisibility()) {
                    progressBar.setVisibility(VISIBLE);
                }
                if (progressAnimator != null) {
                    // Cancelling first keeps two animators from writing the bar's progress at the
                    // same time.
                    progressAnimator.cancel();
                }
                // The "progress" property resolves to WebViewProgressBar.setProgress(int); the
                // start value is this view's progress field, so with progress 30 and newProgress
                // 80 the bar animates from 30 to 80.
                progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress, newProgress);
                progressAnimator.addUpdateListener(new ProgressUpdateListener(this));
                progressAnimator.addListener(new ProgressHideListener(this));
                progressAnimator.setDuration(500L);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
                progressAnimator.start();
            }
        }
    }

    public void setProgressChangedCallback(ProgressChangedCallback callback) {
    }

    public interface ProgressChangedCallback {
    }

    /**
     * Null until setScrollChangedCallback is called; onScrollChanged checks it before each use.
     */
    public ScrollListener scrollListener;

    public void setScrollChangedCallback(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface ScrollListener {
        void onScrolled(int dx, int dy);
    }

}

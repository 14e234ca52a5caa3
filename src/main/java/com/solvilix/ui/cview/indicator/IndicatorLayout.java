package com.solvilix.ui.cview.indicator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.indicator.IndicatorController;
import app.indicator.OnHandleFailureListener;

/**
 * Frame that holds a content view and, above it, an indicator showing loading or failure.
 * IndicatorWrapper2.wrap builds it and fills in the indicator's views.
 */
public class IndicatorLayout extends FrameLayout implements IndicatorController {

    public View indicatorView;
    public View loadingLayout;
    public View failureView;
    public ImageView loadingImage;
    public TextView indicatorText;
    public TextView loadingHint;
    public ObjectAnimator loadingAnimator;
    public OnHandleFailureListener onHandleFailureListener;

    public IndicatorLayout(Context context) {
        super(context);
    }

    @Override
    public void showLoading() {
        indicatorView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        failureView.setVisibility(View.GONE);
        loadingAnimator.start();
    }

    @Override
    public void showFailure() {
        indicatorView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        failureView.setVisibility(View.VISIBLE);
        loadingAnimator.cancel();
    }

    @Override
    public void showContent() {
        indicatorView.setVisibility(View.GONE);
        loadingAnimator.cancel();
    }

    @Override
    public void setOnHandleFailureListener(OnHandleFailureListener listener) {
        onHandleFailureListener = listener;
    }

    /**
     * The failure view was tapped: show loading again before the listener retries.
     */
    public void retry() {
        showLoading();
    }
}

package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;

import app.indicator.IndicatorController;

/**
 * The state view of DIndicatorWrapper as pages drive it: loading, content or failure, with a
 * listener for the user's retry from the failure view.
 */
public class IndicatorWrapper extends DIndicatorWrapper implements IndicatorController {

    public IndicatorWrapper(Context context) {
        super(context);
    }

    public IndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void showLoading() {
        setViewState(0);
        loadingImage.startAnimation(loadingAnimation);
    }

    @Override
    public void showFailure() {
        setViewState(-1);
    }

    @Override
    public void showContent() {
        setViewState(1);
    }

    @Override
    public void setOnHandleFailureListener(app.indicator.OnHandleFailureListener listener) {
        setOnHandleFailureListener(listener == null ? null : (DIndicatorWrapper.OnHandleFailureListener) listener::onHandleFailure);
    }
}

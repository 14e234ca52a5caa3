/*
 * A FrameLayout that shows one of four children at a time: a loading view, an empty view, an error
 * view, or a content view. The constructor inflates the first three from layout attributes or
 * bundled defaults. The first other child added, from XML or code, becomes contentView through the
 * addView overrides. onAttachedToWindow requires that content view and applies the visibility for
 * viewState, and setViewState switches it later. Tapping the error image goes back to loading,
 * restarts the spin animation and calls the failure listener.
 */
package com.solvilix.biz.common.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.base.R;

/**
 * 展示不同状态的View类
 */
public class DIndicatorWrapper extends FrameLayout {

    // 0: loading, 1: 内容, 2: 空, -1: 错误
    public int viewState = 0;

    /**
     * The loading, empty and error views are created once in initAttributes, while contentView is
     * picked up from whichever non-state child is added first.
     */
    public View loadingView;
    public ImageView loadingImage;
    public Animation loadingAnimation;
    public View errorView;
    public View emptyView;
    public View contentView;

    /**
     * Called after a tap on the error image has already switched to the loading state; when null,
     * the tap only restarts the animation.
     */
    public OnHandleFailureListener failureListener;

    public interface OnHandleFailureListener {
        void onHandleFailure();
    }

    public DIndicatorWrapper(Context context) {
        this(context, null);
    }

    public DIndicatorWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DIndicatorWrapper(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Every addView and addViewInLayout override stores the child as contentView when
     * isContentView accepts it, so content declared in XML or added in code needs no explicit
     * setter.
     */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        // 重设 contentView
        if (isContentView(child)) {
            contentView = child;
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // 重设 contentView
        if (isContentView(child)) {
            contentView = child;
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        super.addView(child, width, height);
        // 重设 contentView
        if (isContentView(child)) {
            contentView = child;
        }
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        // 重设 contentView
        if (isContentView(child)) {
            contentView = child;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // 重设 contentView
        if (isContentView(child)) {
            contentView = child;
        }
    }

    /**
     * Here the check runs before the child is added, which gives the same result because
     * isContentView reads only the fields.
     */
    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        // 重设 contentView
        if (isContentView(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params,
                                   boolean preventRequestLayout) {
        // 重设 contentView
        if (isContentView(child)) {
            contentView = child;
        }
        return super.addViewInLayout(child, index, params, preventRequestLayout);
    }

    /**
     * Only the first accepted child is kept: with XML children A then B, A is stored and B is
     * rejected, because contentView is no longer null and differs from B. The state views are
     * rejected only if their field is set before they are added.
     */
    public final boolean isContentView(View child) {
        // 首先 contentView 尚未设置，或者 child 就是 contentView
        // 再其次，child 不是 loadingView errorView EmptyView
        return (contentView == null || contentView == child)
                && child != loadingView
                && child != errorView
                && child != emptyView;
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        TypedArray a = getContext().
                obtainStyledAttributes(attrs, R.styleable.DIndicatorWrapper);

        // -1 marks an absent attribute and selects the bundled default layout.
        int loadingViewId = a.getResourceId(R.styleable.DIndicatorWrapper_loading_view, -1);
        if (loadingViewId > -1) {
            loadingView = inflater.inflate(loadingViewId, this, false);
        } else {
            loadingView = inflater.inflate(R.layout.biz_layout_indicator_state_loading, this, false);
        }
        // The field is assigned before addView so that isContentView already recognises the view;
        // adding it first would store it as contentView. The empty and error views follow the same
        // order.
        addView(loadingView, loadingView.getLayoutParams());

        int emptyViewId = a.getResourceId(R.styleable.DIndicatorWrapper_empty_view, -1);
        if (emptyViewId > -1) {
            emptyView = inflater.inflate(emptyViewId, this, false);
        } else {
            emptyView = inflater.inflate(R.layout.biz_layout_indicator_state_empty, this, false);
        }
        addView(emptyView, emptyView.getLayoutParams());

        int errorViewId = a.getResourceId(R.styleable.DIndicatorWrapper_error_view, -1);
        if (errorViewId > -1) {
            errorView = inflater.inflate(errorViewId, this, false);
        } else {
            errorView = inflater.inflate(R.layout.biz_layout_indicator_state_error, this, false);
        }
        addView(errorView, errorView.getLayoutParams());

        // A custom loading layout must contain an R.id.loading_img view, because the animation is
        // started on it below and on every retry.
        loadingImage = loadingView.findViewById(R.id.loading_img);
        int animationId = a.getResourceId(R.styleable.IndicatorWrapper_animation, R.anim.anim_indicator_wrapper_rotate);
        loadingAnimation = AnimationUtils.loadAnimation(context, animationId);
        // A custom error layout must likewise contain R.id.error_img, or setting the click
        // listener fails.
        ImageView errorImage = errorView.findViewById(R.id.error_img);
        errorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The state moves to loading before the listener runs, so the listener can set it
                // to 1 or -1 when its retry finishes.
                setViewState(0);
                loadingImage.startAnimation(loadingAnimation);
                if (failureListener != null) {
                    failureListener.onHandleFailure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingImage.startAnimation(loadingAnimation);

        a.recycle();
    }

    /**
     * Hides all four views and then shows the one for viewState, so at most one is visible; any
     * value other than 0, -1, 1 or 2 leaves all of them hidden.
     */
    public final void updateVisibility() {

        // 设置所有的 View 都不可见
        if (this.loadingView != null) {
            this.loadingView.setVisibility(GONE);
        }

        if (this.contentView != null) {
            this.contentView.setVisibility(GONE);
        }

        if (this.errorView != null) {
            this.errorView.setVisibility(GONE);
        }

        if (this.emptyView != null) {
            this.emptyView.setVisibility(GONE);
        }

        switch (viewState) {
            case 0:   // loading 状态
                if (this.loadingView != null) {
                    this.loadingView.setVisibility(VISIBLE);
                }
                break;
            case -1:   // 错误状态
                if (this.errorView != null) {
                    this.errorView.setVisibility(VISIBLE);
                }
                break;
            case 1:   // 显示内容区域
                if (this.contentView != null) {
                    this.contentView.setVisibility(VISIBLE);
                }
                break;
            case 2:   // 空状态
                if (this.emptyView != null) {
                    this.emptyView.setVisibility(VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The content child must be added before the wrapper reaches a window, or attaching fails
        // here.
        if (contentView == null) {
            throw new IllegalArgumentException("Content view is not defined");
        }
        updateVisibility();
    }

    public void setOnHandleFailureListener(OnHandleFailureListener listener) {
        failureListener = listener;
    }

    /**
     * Unchanged states are skipped: since viewState starts at 0, setViewState(0) on a new wrapper
     * does nothing, and the loading view appears when onAttachedToWindow runs. Writing viewState
     * directly bypasses updateVisibility.
     */
    public void setViewState(int newState) {
        if (newState != viewState) {
            viewState = newState;
            updateVisibility();
        }
    }
}

/*
 * A FrameLayout that lays an inflated indicator layer over its own children and switches it
 * between loading, failure and hidden. The constructor picks the layer's background: a default
 * color resource, or a styled attribute when one is given. onFinishInflate then builds the layer,
 * looks up its views and sets up the spinner animator. It must run before showContent,
 * showFailure, showLoading, setIndicateForeground or setText, because those methods use fields
 * that are only set there. Clicks on the failure view go to an IndicateClickListener that is given
 * this layout.
 */
package com.solvilix.biz.ws.cview;

import com.solvilix.biz.ws.R;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.indicator.IndicatorController;
import app.indicator.OnHandleFailureListener;


import ui.indicate.IndicateClickListener;

public class IndicateFrameLayout extends FrameLayout implements IndicatorController {

	public Drawable foreground;
	public OnHandleFailureListener handleFailureListener;
	public View indicatorView;
	public View failureView;
	public ImageView loadingImage;
	public ObjectAnimator rotationAnimator;
	public TextView textView;

	public IndicateFrameLayout(Context context) {
		this(context, null);
	}

	public IndicateFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IndicateFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        // This default stays in place when the view is built without attributes or the attribute
        // is absent.
        foreground = ContextCompat.getDrawable(context, R.color.color_base_bg1);
		// A view created from code gets no styled attributes, so it returns here with the default
		// background.
		if (attrs == null) return;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.biz_ws_IndicateFrameLayout, defStyle, 0);
		try {
			if (a.hasValue(R.styleable.biz_ws_IndicateFrameLayout_biz_ws_indicate_fg)) {
				foreground = a.getDrawable(R.styleable.biz_ws_IndicateFrameLayout_biz_ws_indicate_fg);
			}
		} finally {
			// Recycling in finally frees the TypedArray even when reading the drawable throws.
			a.recycle();
		}
	}

	@Override
	public void showContent() {
		// Hiding the whole layer shows the layout's own children; the rotation is cancelled so it
		// stops running while hidden.
		indicatorView.setVisibility(View.GONE);
		loadingImage.setVisibility(View.GONE);
		failureView.setVisibility(View.GONE);
		rotationAnimator.cancel();
	}

	@Override
	public void showFailure() {
		indicatorView.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.GONE);
		failureView.setVisibility(View.VISIBLE);
		rotationAnimator.cancel();
	}

	@Override
	public void showLoading() {
		indicatorView.setVisibility(View.VISIBLE);
		loadingImage.setVisibility(View.VISIBLE);
		failureView.setVisibility(View.GONE);
		// Starts the endless rotation; showContent and showFailure cancel it again.
		rotationAnimator.start();
	}

	@Override
    public void onFinishInflate() {
		super.onFinishInflate();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layer is inflated without attaching, then added with addView so it becomes the last
        // child and draws on top of the children from XML.
        indicatorView = inflater.inflate(R.layout.biz_ws_indicator, this, false);
        addView(indicatorView);
		indicatorView.setBackground(foreground);

        failureView = indicatorView.findViewById(R.id.biz_ws_indicator_failure);
        loadingImage = (ImageView) indicatorView.findViewById(R.id.biz_ws_indicator_loading);
        // Failure clicks are handled by an IndicateClickListener built around this layout.
        failureView.setOnClickListener(new IndicateClickListener(this));

		textView = (TextView) indicatorView.findViewById(R.id.view_indicator_text);

		// One full 0 to 360 degree turn per second, repeated with no end until cancelled.
		rotationAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 360);
		rotationAnimator.setDuration(1000);
		rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
	}

	/**
	 * Needs onFinishInflate to have run first, since indicatorView is dereferenced here.
	 */
	public void setIndicateForeground(Drawable drawable) {
		foreground = drawable;
		indicatorView.setBackground(drawable);
	}

	@Override
	public void setOnHandleFailureListener(OnHandleFailureListener listener) {
		handleFailureListener = listener;
	}

	public void setText(String text){
		textView.setText(text);
	}

}

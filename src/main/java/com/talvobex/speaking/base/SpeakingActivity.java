/*
 * Base activity that styles the window bars, creates one LoadingUtils per instance in onCreate and
 * releases it in onDestroy, and sends every loading prompt through that helper. Setting a content
 * view from a View also calls initToolbar.
 */
package com.talvobex.speaking.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.bootstrap.LocaleManager;
import com.talvobex.speaking.utils.LoadingUtils;
import com.talvobex.speaking.utils.WindowBarUtilsKt;
import com.solvilix.biz.common.BizActivity;

public class SpeakingActivity extends BizActivity {

	@Override public Toolbar findBaseToolbar() {
		return (Toolbar) findViewById(R.id.toolbar);
	}

	public void showLoading2() {
		String msg = LocaleManager.getString(R.string.daka_loading);
		loadingUtils.showLoading(msg);
	}

	/**
	 * Clears whatever prompt is showing, including the one from showLoading2 or showMessage.
	 */
	public void onRuntimeReady() {
		loadingUtils.dismissLoading();
	}

	/**
	 * 封装一个简单的 loading 提示
	 */
	public LoadingUtils loadingUtils;

	public void showMessage(String message) {
		loadingUtils.showLoading(message);
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		WindowBarUtilsKt.applyBarStyle(this, 7, true, true, 0);
		super.onCreate(savedInstanceState);
		// loadingUtils stays null until this point, so showLoading2, showMessage and
		// onRuntimeReady must not run before onCreate.
		loadingUtils = new LoadingUtils(this);
	}

	@Override public void onDestroy() {
		loadingUtils.dismissLoading();
		// After this point any call to showLoading2, showMessage or onRuntimeReady throws
		// NullPointerException, so the helper must not be used once the activity is destroyed.
		loadingUtils = null;
		super.onDestroy();
	}

	@Override public void setContentView(View view) {
		super.setContentView(view);
		initToolbar();
	}
}

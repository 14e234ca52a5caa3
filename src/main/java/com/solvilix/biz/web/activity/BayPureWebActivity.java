/*
 * Shows a single web page. onCreate reads the "url" extra from the launching intent and closes the
 * activity with a short toast when that extra is missing or empty. Otherwise it loads the URL into
 * the layout's WebView with JavaScript and DOM storage enabled and uses the URL as the window
 * title. onNewIntent hands redelivered intents to the Sensors Data push tracker.
 */
package com.solvilix.biz.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.webview.R;

/**
 * 专门用于承载 H5 页面
 */

public class BayPureWebActivity extends Activity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_webview_pure_activity);

        String pageUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(pageUrl)) {
            Toast.makeText(this, "url is empty", Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not end onCreate, so return keeps the WebView setup from running
            // without a URL.
            return;
        }
        setTitle(pageUrl);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(pageUrl);
        SensorsDataAutoTrackHelper.loadUrl2(webView,pageUrl);
    }

    @Override @SensorsDataInstrumented public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}

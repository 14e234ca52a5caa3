/*
 * Applies dark theming to the hosted web view in two ways: force-dark WebView settings chosen when
 * the web view attaches, and a night overlay toggled by page mask commands. attachWebView probes
 * force-dark support and enables force dark when the launching intent asks for night mode. It also
 * exposes a nightModeObj JavaScript object that the page can query. The nightModeActive flag makes
 * each overlay change happen once per transition.
 */
package com.solvilix.biz.web.handler;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.internal.WebViewFeatureInternal;

import analytics.model.AnalyticsEvent;
import com.google.android.gms.measurement.internal.t_2;
import com.solvilix.nightmode.renderer.NightThemeCover;
import app.util.CoreHelper;
import webbridge.WebViewBridge;
import androidx.webkit.WebSettingsCompat;
import webhost.WebViewHost;

import java.util.regex.Pattern;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

public class ThemeListener extends WebViewListenerAdapter {
    public final static Pattern maskPattern = Pattern.compile("^solvilix.native.app://webview/mask");

    public WebViewBridge bridge;
    public boolean nightModeActive;
    /**
     * True only when the FORCE_DARK feature exists and the raw view is an android.webkit.WebView;
     * applyForceDark relies on this flag for its cast.
     */
    public boolean forceDarkSupported;

    public ThemeListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean canHandleUrl(String url) {
        return maskPattern.matcher(url).find();
    }

    @Override
    public void attachWebView(WebViewBridge bridge, Bundle savedInstanceState) {
        this.bridge = bridge;

        CoreHelper.unregister(this);

        // Any failure while probing is swallowed; if it happens before the assignment below,
        // forceDarkSupported keeps its previous value.
        try {
            View view = this.bridge.getRawWebView();

            forceDarkSupported = WebViewFeatureInternal.isSupported("FORCE_DARK") &&
                                 view instanceof WebView;

            if (WebViewFeatureInternal.isSupported("FORCE_DARK_STRATEGY") && view instanceof WebView) {
                WebSettings settings = ((WebView) view).getSettings();

                if (WebViewFeatureInternal.FORCE_DARK_STRATEGY.isSupportedByWebView()) {
                    WebSettingsCompat.setForceDarkStrategy(settings, 1);
                } else {
                    throw WebViewFeatureInternal.getUnsupportedOperationException();
                }
            }
        } catch (Throwable e) {
        }

        Intent intent = host.getIntent();
        // The intent flag decides when present; otherwise the value of t_2.j() decides.
        if (intent.getBooleanExtra("is_night_mode", t_2.j())) {
            applyForceDark();
        }

        // Registered under the name nightModeObj; getIsNightMode reads t_2.j() on each call, and
        // isListenSupport always returns true.
        this.bridge.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public boolean getIsNightMode() {
                return t_2.j();
            }

            @JavascriptInterface
            public boolean isListenSupport() {
                return true;
            }
        }, "nightModeObj");
    }

    @Override
    public void onDestroy() {
        CoreHelper.unregister(this);
    }

    public void onEventMainThread(AnalyticsEvent event) {
        if (this.bridge != null) {
            throw null;
        }
    }

    @Override
    public boolean handleUrl(String url) {
        if (canHandleUrl(url)) {
            try {
                Uri uri = Uri.parse(url);

                // The open parameter defaults to true, so a bare mask command turns the overlay
                // on, while open=false or open=0 turns it off.
                if (uri.getBooleanQueryParameter("open", true)) {
                    if (!nightModeActive) {
                        nightModeActive = true;
                        NightThemeCover.wrapWithNightOverlay(bridge.getView());
                    }
                } else {
                    if (nightModeActive) {
                        nightModeActive = false;
                        NightThemeCover.unwrapNightOverlay(bridge.getView());
                    }
                }
            } catch (Throwable e) {
            }

            // Matching commands are reported as handled even if parsing or the overlay call
            // throws.
            return true;
        }

        return false;
    }

    @SuppressLint("RequiresFeature")
    public final void applyForceDark() {
        // Without confirmed support nothing happens, so the WebView cast is reached only for a
        // real WebView.
        if (forceDarkSupported) {
            WebSettingsCompat.setForceDark(((WebView) bridge.getRawWebView()).getSettings(), 2);
        }
    }
}

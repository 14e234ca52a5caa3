/*
 * Sets a WebView's force-dark mode, using the framework setter when the platform supports the
 * feature and otherwise the support library's boundary interface; if neither supports it, the
 * exception from getUnsupportedOperationException is thrown.
 */
package webkit.compat;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import androidx.webkit.internal.WebViewFeatureInternal;

import app.util5.AppUtils;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;

import webkit.internal.GlueProvider;
import webkit.internal.SettingsAdapter;

public class WebSettingsCompat {

	public static SettingsAdapter getBoundaryInterface(WebSettings webSettings) {
		// Converts the settings through the glue provider's boundary interface, casts
		// AppUtils.createProxy's result to WebSettingsBoundaryInterface and wraps it in a
		// SettingsAdapter.
		return new SettingsAdapter((WebSettingsBoundaryInterface)
				AppUtils.createProxy(WebSettingsBoundaryInterface.class,
						GlueProvider.Holder.converter.boundaryInterface.convertSettings(webSettings)));
	}

	@SuppressLint("NewApi")
	public static void setForceDarkCompat(WebSettings webSettings, int forceDarkMode) {
		WebViewFeatureInternal flag = WebViewFeatureInternal.FORCE_DARK;
		if (flag.isSupportedByFramework()) {
			webSettings.setForceDark(forceDarkMode);
		} else {
			if (!flag.isSupportedByWebView()) {
				throw WebViewFeatureInternal.getUnsupportedOperationException();
			}

			((WebSettingsBoundaryInterface) getBoundaryInterface(webSettings).boundaryInterface).setForceDark(forceDarkMode);
		}
	}
}

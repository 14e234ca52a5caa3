/*
 * Describes the web view's look. It keeps one shared default Style, null until assigned, and each
 * Style holds text, background and toolbar colors, a background resource and translucency; the
 * dark-mode, loading and failure fields start as false or zero until set.
 */
package app.webview.theme;

import android.graphics.Color;

import com.solvilix.biz.webview.R;

public class WebViewTheme {
    public static Style defaultStyle;

    public static class Style {
        public int textColor = Color.parseColor("#666666");
        public int backgroundColor = Color.parseColor("#FFFFFF");
        public int backgroundRes = R.color.biz_webview_default_background;
        public int toolbarColor = Color.parseColor("#FFFFFF");
        public boolean translucent = false;
        public boolean isDarkMode;
        public int loadingTextColor;
        public int loadingBackgroundColor;
        public int loadingIndicatorColor;
        public int failSvgId;
    }
}

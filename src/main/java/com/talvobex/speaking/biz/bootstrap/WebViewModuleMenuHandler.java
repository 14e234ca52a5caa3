/*
 * Supplies the web view with one domain cookie carrying the status bar height in
 * density-independent pixels.
 */
package com.talvobex.speaking.biz.bootstrap;

import android.content.Context;

import web.cookie.CookieItem;
import cookie.DomainCookie;
import app.util4.DeviceUtils;
import webapi.WebViewModule;

import java.util.ArrayList;
import java.util.List;

public class WebViewModuleMenuHandler implements WebViewModule.MenuHandler {

    public final Context context;

    public WebViewModuleMenuHandler(Context context) {
        this.context = context;
    }

    @Override
    public List<CookieItem> getCookies() {
        // Pixel height is divided by density and truncated, e.g. 72 px at density 3.0 gives 24.
        int height = (int) (DeviceUtils.getStatusBarHeight(context)
                / context.getResources().getDisplayMetrics().density);
        final DomainCookie cookie = new DomainCookie("web.app.example", height);

        return new ArrayList<CookieItem>() {{
            add(cookie);
        }};
    }
}

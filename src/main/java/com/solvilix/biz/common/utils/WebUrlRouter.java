/*
 * Routes a URL through an ordered chain of UrlHandler objects and stops at the first one that
 * reports it handled the link. If none does, openUrl may open the URL in SolvilixWebPageActivity.
 * The handler list is static and shared by all callers, and it is filled in a fixed order when the
 * class loads. registerHandler appends after the six built-in handlers, so an added handler sees
 * only URLs that all of them declined.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.t_2;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.ArrayList;
import java.util.List;

import urlhandler.AppLinkUrlHandler;
import urlhandler.DeepLinkUrlHandler;
import urlhandler.ExternalUrlHandler;
import urlhandler.RouterUrlHandler;
import urlhandler.SchemeUrlHandler;
import urlhandler.UrlHandler;
import webhandler.WebPageUrlHandler;

/**
 * 页面跳转路由：依次交给各个处理器处理链接，都不处理时用网页打开。
 */
public class WebUrlRouter {

    /**
     * Order decides the result, because the loop in openUrl returns on the first handler whose
     * handle returns true.
     */
    public static final List<UrlHandler> handlers = new ArrayList<>();

    static {
        handlers.add(new SchemeUrlHandler());
        handlers.add(new AppLinkUrlHandler());
        handlers.add(new RouterUrlHandler());
        handlers.add(new ExternalUrlHandler());
        handlers.add(new DeepLinkUrlHandler());
        handlers.add(new WebPageUrlHandler());
    }

    public static void registerHandler(UrlHandler handler){
        handlers.add(handler);
    }

    /**
     * testing 为 true 时不回退到网页打开
     */
    public static boolean openUrl(Renderable renderable, String url, boolean testing) {

        // A helper call on the url runs first; when it returns true, no handler is tried and
        // openUrl returns false.
        if (com.facebook.appevents.integrity.b_2.s(url)) {
            return false;
        }

        for (UrlHandler handler : handlers) {
            if (handler.handle(renderable, url)) {
                return true;
            }
        }

        // openWebview returns true or throws, so outside testing mode a URL no handler takes still
        // yields true unless an exception escapes.
        boolean flag = false;

        if (!testing) {
            flag = openWebview(renderable, url);
        }

        return flag;
    }

    private static boolean openWebview(Renderable renderable, String url) {
        Context context = renderable.getContext();
        Intent intent = new Intent(context, SolvilixWebPageActivity.class);
        if (!TextUtils.isEmpty(url)) {
            // Every occurrence of bay_is_oinwv=true is rewritten to false before the page opens.
            // For example, a?bay_is_oinwv=true&x=1 becomes a?bay_is_oinwv=false&x=1.
            intent.putExtra("url", url.contains("bay_is_oinwv=true") ? url.replace("bay_is_oinwv=true", "bay_is_oinwv=false") : url);
        }

        intent.putExtra("handler", DefaultWebViewListener.class.getCanonicalName());
        // The url extra is only put when non-empty, so an empty url reaches this check and throws
        // IllegalArgumentException instead of starting the page.
        if (TextUtils.isEmpty(intent.getStringExtra("url")))
            throw new IllegalArgumentException("must specify url");
        if(TextUtils.isEmpty(intent.getStringExtra("handler"))){
            throw new IllegalArgumentException("must specify handler");
        }
        if(!intent.hasExtra("is_night_mode")){
            // is_night_mode is filled only when absent, and its value comes from a helper call.
            intent.putExtra("is_night_mode", t_2.j());
        }
        renderable.startActivity(intent);

        return true;
    }

}

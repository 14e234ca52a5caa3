package com.solvilix.biz.web.handler.browser;

import android.content.Intent;
import android.net.Uri;


import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import java.util.regex.Pattern;

import logging.Logger;

import webhost.WebViewHost;

public class BrowserOpenListener extends WebViewListenerAdapter {
    /**
     * With ^ and find(), any URL starting with this prefix matches whatever path or query follows;
     * the unescaped dots match any character.
     */
    public static final Pattern URL_PATTERN = Pattern.compile("^sample.native.app://browser/open");

    public BrowserOpenListener(WebViewHost host) {
        super(host);
    }

    @Override
    public boolean canHandleUrl(String url) {
        return URL_PATTERN.matcher(url).find();
    }

    @Override
    public boolean handleUrl(String url) {
        if (!canHandleUrl(url)) return false;
        try {
            Uri uri = Uri.parse(url);
            String openUrl = uri.getQueryParameter("url");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(openUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Clearing the component and selector leaves resolution to the ACTION_VIEW data and
            // the BROWSABLE category alone.
            intent.setComponent(null);
            intent.setSelector(null);
            host.getActivity().startActivity(intent);
        } catch (Exception e) {
            String message = "onUrlLoading: " + e.getMessage();
            Logger.logger.e("BrowserOpenListener", message);
            e.printStackTrace();
        }
        return true;
    }

}

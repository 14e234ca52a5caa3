/*
 * Turns the comma-separated images query parameter of a share-scheme URL into a list of decoded
 * strings. A missing parameter reports code 2 and a message to the share callback, and the URL is
 * still treated as handled. No loading indicator is shown here.
 */
package com.solvilix.biz.web.handler.share.xhs;

import android.net.Uri;

import com.solvilix.biz.common.BizActivity;

import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;
import host.ShareHost;
import webshare.ShareHandler;

public class XhsCaptureImagesShareHandler extends ShareHandler {

    public final Pattern imagesPattern = Pattern.compile("solvilix.native.app://share/xiaohongshu/images");

    public XhsCaptureImagesShareHandler(BizActivity activity, ShareHost shareParams, ShareCallback callback) {
        super(activity, shareParams, callback);
    }

    @Override
    public boolean canHandle(String url) {
        return imagesPattern.matcher(url).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        Matcher matcher = imagesPattern.matcher(url);
        if (!matcher.find()) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String images = uri.getQueryParameter("images");
        String title = uri.getQueryParameter("title");
        String content = uri.getQueryParameter("content");

        if (images == null) {
            Logger.INSTANCE.e("WebShareHandler", "images is null!!!");
            callback.onResult(2, "出错了，请再试一次");
            return true;
        }
        ArrayList<String> list = new ArrayList<>();
        // Splitting happens before decoding, so an encoded comma stays inside its entry: "a%2Cb,c"
        // becomes "a,b" and "c".
        String[] split = images.split(",");
        for (String s : split) {
            String decode = Uri.decode(s);
            list.add(decode);
        }
        // String.split drops trailing empty strings, so "," or ",,," gives an empty list, while ""
        // gives one empty entry.
        if (list.size() <= 0) {
            Logger.INSTANCE.e("WebShareHandler", "data is invalidate");
        }
        Objects.requireNonNull(shareParams.xhsSharer);
        return true;
    }
}

/*
 * Recognizes share links that contain the video share pattern and reads their url, title and
 * titleHashTag query parameters for logging. canHandle and matchesUrl use the same pattern, and
 * matchesUrl claims every link that matches it.
 */
package app.share.web;

import android.net.Uri;
import android.util.Log;

import com.solvilix.biz.common.BizActivity;

import java.util.Objects;
import java.util.regex.Pattern;

import webshare.ShareHandler;
import host.ShareHost;

public class DouyinVideoWebHandler extends ShareHandler {

    public final Pattern videoPattern;

    public DouyinVideoWebHandler(BizActivity activity, ShareHost host, ShareCallback callback) {
        super(activity, host, callback);
        videoPattern = Pattern.compile("demoapp.native.app://share/douyin/video");
    }

    @Override
    public boolean canHandle(String url) {
        // find searches for the pattern anywhere in the link, so a match still counts when other
        // text comes before or after it.
        return videoPattern.matcher(url).find();
    }

    @Override
    public boolean matchesUrl(String url) {
        if (!videoPattern.matcher(url).find()) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String videoUrl = uri.getQueryParameter("url");
            String title = uri.getQueryParameter("title");
            String tag = uri.getQueryParameter("titleHashTag");
            Log.i("DouYinVideoWebHandler", "Start publish douyin video");
            Log.i("DouYinVideoWebHandler", "videoUrl:" + videoUrl);
            Log.i("DouYinVideoWebHandler", "title:" + title);
            Log.i("DouYinVideoWebHandler", "tag:" + tag);
            Objects.requireNonNull(shareParams.douyin);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}

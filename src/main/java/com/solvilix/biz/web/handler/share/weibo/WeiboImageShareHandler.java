/*
 * Handles web share URLs that contain the images address. The data query parameter is parsed as
 * JSON into Data, and each image URL in imgurls is fetched and mapped to a local path. The
 * collected paths are shared to Weibo as file URIs along with the topic, text, link and sg fields.
 * Parse or validation failures report code 2 through the callback at once; downloads run on an IO
 * thread behind a loading dialog, and results return on the main thread.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

import com.google.gson.GsonBuilder;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import api.DynamicGetManager;
import rx.functions.Func1;
import logging.Logger;
import media.DynamicGetApi;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import host.ShareHost;
import rx.android.schedulers.AndroidSchedulers;
import webshare.ShareHandler;

public class WeiboImageShareHandler extends ShareHandler {

  // solvilix.native.app://share/weibo/images
  public final Pattern imagesPattern = Pattern.compile("solvilix.native.app://share/weibo/images");

  public WeiboImageShareHandler(BizActivity activity, ShareHost shareHost, ShareCallback callback) {
    super(activity, shareHost, callback);
  }

  @Override
  public boolean canHandle(String str) {
    return imagesPattern.matcher(str).find();
  }

  @Override
  public boolean matchesUrl(String url) {
    // Any URL past this check is consumed: every later path, failures included, returns true.
    if (!imagesPattern.matcher(url).find()) {
      return false;
    }

    String data = Uri.parse(url).getQueryParameter("data");

    final String TAG = "WebShareHandler";
    Logger.INSTANCE.i(TAG, "Start share weibo");
    Logger.INSTANCE.i(TAG, "data:" + data);

    final Data shareData;
    try {
      // Gson returns null for a null or empty data parameter, which the following check rejects.
      shareData = new GsonBuilder().create().fromJson(data, Data.class);
    } catch (Exception e) {
      Logger.INSTANCE.e(TAG, "json convert failed");
      Logger.INSTANCE.e(TAG, e.getMessage());
      callback.onResult(2, e.getMessage());
      return true;
    }

    // A null result and a missing imgurls list are rejected together here, before any loading
    // dialog appears.
    if (shareData == null || shareData.imgurls == null) {
      Logger.INSTANCE.e(TAG, "data is null!!!");
      callback.onResult(2, "出错了，请再试一次");
      return true;
    }

    if (TextUtils.isEmpty(data)) {
      Logger.INSTANCE.e(TAG, "data is invalidate");
    }

    Logger.INSTANCE.i(TAG, "Start share weibo");
    Logger.INSTANCE.i(TAG, "topic:" + shareData.topic);
    Logger.INSTANCE.i(TAG, "content:" + shareData.content);
    Logger.INSTANCE.i(TAG, "shareUrl:" + shareData.shareurl);
    Logger.INSTANCE.i(TAG, "imageUrl:" + (shareData.imgurls != null ? TextUtils.join(",", shareData.imgurls) : "null"));
    activity.showLoading("正在获取分享图片");

    // toList emits only after every URL has produced its path, so one failed download sends the
    // whole share to onError; bindUntilEvent stops delivery once the activity is destroyed.
    Observable.from(shareData.imgurls).flatMap(new Func1<String, Observable<String>>() {
      @Override
      public Observable<String> call(String s) {
        // Each URL is fetched through DynamicGetApi, and ImageDownloadFunc, given that URL, maps
        // the response to the strings that share() treats as local file paths.
        return ((DynamicGetApi) DynamicGetManager.getInstance(activity).api).fetchUrl(s).flatMap(new ImageDownloadFunc(WeiboImageShareHandler.this, s));
      }
    }).toList().compose(activity.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<String>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        activity.dismissLoading();
        activity.showToast("获取分享图片失败，请再试一次");
        callback.onResult(2, e.getMessage());
      }

      @Override
      public void onNext(List<String> strings) {
        activity.dismissLoading();
        share(shareData, strings);
      }
    });
    return true;
  }

  private void share(Data data, List<String> imagePathList) {
    List<String> topicList = new ArrayList<>();
    // WeiboShareData takes a topic list, so the single topic (possibly null) is wrapped in one.
    topicList.add(data.topic);

    List<Uri> uriList = new ArrayList<>();
    for (String imagePath : imagePathList) {
      if (Build.VERSION.SDK_INT >= 24) {
        String authority = activity.getPackageName() + ".sharing.fileprovider";
        Uri uri = FileProvider.getUriForFile(activity, authority, new File(imagePath));
        uriList.add(uri);
      } else {
        uriList.add(Uri.fromFile(new File(imagePath)));
      }
    }

    WeiboShareData shareData = WeiboShareData.create(topicList, data.content, data.shareurl, uriList);
    shareData.setSg(data.sg_name, data.sg_sec, data.sg_ext);
    shareParams.weibo.share(activity, shareData);
  }

  @Keep
  public static class Data {

    public String topic;
    public String content;
    public String shareurl;
    public List<String> imgurls;
    public String sg_name;
    public String sg_sec;
    public String sg_ext;

    private Data() {}
  }
}

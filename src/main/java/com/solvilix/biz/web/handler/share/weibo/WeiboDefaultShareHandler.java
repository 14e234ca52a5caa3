/*
 * Handles web share URLs that contain the base64_default address, reading topic, content,
 * shareurl, img and the three sg_ values straight from the query. Without img it shares text and
 * link at once. With img it shows a loading dialog and lets the host image loader decode the
 * base64 image. It then shares with the resulting bitmap, or reports the error through a toast and
 * the callback.
 */
package com.solvilix.biz.web.handler.share.weibo;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;

import java.util.regex.Pattern;

import imaging.ImageOperations;
import logging.Logger;
import host.ShareHost;
import webshare.ShareHandler;

public class WeiboDefaultShareHandler extends ShareHandler {

  // solvilix.native.app://share/weibo/base64_default
  public final Pattern defaultPattern = Pattern.compile("solvilix.native.app://share/weibo/base64_default");

  public WeiboDefaultShareHandler(BizActivity activity, ShareHost shareHost, ShareCallback callback) {
    super(activity, shareHost, callback);
  }

  @Override
  public boolean canHandle(String str) {
    // find() matches the address anywhere in the string, not only the whole string.
    return defaultPattern.matcher(str).find();
  }

  @Override
  public boolean matchesUrl(String url) {
    if (!defaultPattern.matcher(url).find()) {
      return false;
    }

    final Uri uri = Uri.parse(url);
    final String topic = uri.getQueryParameter("topic");
    final String content = uri.getQueryParameter("content");
    final String shareUrl = uri.getQueryParameter("shareurl");
    final String image = uri.getQueryParameter("img");
    final String sgName = uri.getQueryParameter("sg_name");
    final String sgSec = uri.getQueryParameter("sg_sec");
    final String sgExt = uri.getQueryParameter("sg_ext");

    final String TAG = "WebShareHandler";
    Logger.INSTANCE.i(TAG, "Start share weibo");
    Logger.INSTANCE.i(TAG, "topic:" + topic);
    Logger.INSTANCE.i(TAG, "content:" + content);
    Logger.INSTANCE.i(TAG, "shareUrl:" + shareUrl);
    Logger.INSTANCE.i(TAG, "image:" + image);
    Logger.INSTANCE.i(TAG, "sgName:" + sgName);
    Logger.INSTANCE.i(TAG, "sgSec:" + sgSec);
    Logger.INSTANCE.i(TAG, "sgExt:" + sgExt);

    // An empty content or link is only logged; the share still goes ahead with those values.
    if (TextUtils.isEmpty(content)) {
      Logger.INSTANCE.e(TAG, "content is invalidate");
    }
    if (TextUtils.isEmpty(shareUrl)) {
      Logger.INSTANCE.e(TAG, "shareUrl is invalidate");
    }

    // TextUtils.isEmpty treats a missing (null) and an empty img parameter alike, and both give a
    // share without an image.
    if (TextUtils.isEmpty(image)) {
      shareParams.weibo.share(activity,
        WeiboShareData.create(topic, content, shareUrl)
          .setSg(sgName, sgSec, sgExt));
    } else {
      activity.showLoading("正在获取分享图片");
      // The decode callback runs later, so loading is dismissed in both outcomes before sharing or
      // reporting.
      shareParams.imageLoader.decodeBase64(image, new ImageOperations.Base64Callback() {
        @Override
        public void onError(Throwable ex) {
          activity.dismissLoading();
          activity.showToast(ex.getMessage());
          callback.onResult(2, ex.getMessage());
        }

        @Override
        public void onSuccess(Bitmap bitmap) {
          activity.dismissLoading();
          shareParams.weibo.share(activity,
            WeiboShareData.create(topic, content, shareUrl, bitmap)
              .setSg(sgName, sgSec, sgExt));
        }
      });
    }

    // Returned while the image decode may still be pending; the outcome arrives later through the
    // share or the callback.
    return true;
  }

}

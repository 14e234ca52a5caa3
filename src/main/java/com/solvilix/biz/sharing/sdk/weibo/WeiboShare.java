package com.solvilix.biz.sharing.sdk.weibo;

import android.app.Activity;

/**
 * The Weibo share of one page: posts the data to Weibo from the activity. ShareHost holds none
 * while the app has no Weibo SDK, and then no Weibo handlers are made.
 */
public interface WeiboShare {

    void share(Activity activity, WeiboShareData data);
}

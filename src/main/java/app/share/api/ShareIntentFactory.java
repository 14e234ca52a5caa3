package app.share.api;

import app.listener.Callbacks;
import app.listener.PaymentDialogListener;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.solvilix.lib.runtime.ui.Renderable;

/**
 * 负责生成各种Intent
 */
public interface ShareIntentFactory {

    /**
     * 设置渠道登录
     */
    Intent buildAuthIntent(Context context, String channel, boolean logoutFirst, String shareProvider);

    /**
     * 授权登录某渠道
     */
    Intent buildLoginIntent(Context context, String channel);

    /**
     * 分享具体的渠道
     */
    Intent buildShareIntent(Context context, String channel);

    /**
     * 直接打开某渠道
     */
    Intent buildOpenIntent(Context context, String channel, boolean openChannelProfile, String pocketEventUrl);

    /**
     * 自定义样式分享面板
     */
    Callbacks createSharePanel(Context context, String channelOrder, String hintText, Callbacks.Callback shareCallback);

    /**
     * 生成分享卡片
     */
    PaymentDialogListener createShareCard(Renderable renderable, String url, String miniPath, JsonObject miniData);
}

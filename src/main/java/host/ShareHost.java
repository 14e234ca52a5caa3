package host;

import android.app.Activity;

import app.image.ImageLoader;
import app.share2.WechatShare;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShare;
import sharer.XhsSharer;

/**
 * What the share handlers of one page work with: its activity, the image loader and one share
 * object per channel. A channel with no SDK in the app is null, and ShareDispatcher then adds no
 * handlers for it.
 */
public class ShareHost {

    public final Activity context;
    public final ImageLoader imageLoader;
    public final WechatShare wechatShare;
    public final Object qq;
    public final WeiboShare weibo;
    public final Object douyin;
    public final XhsSharer xhsSharer;

    public ShareHost(Activity context, ImageLoader imageLoader, WechatShare wechatShare) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.wechatShare = wechatShare;
        this.qq = null;
        this.weibo = null;
        this.douyin = null;
        this.xhsSharer = null;
    }
}

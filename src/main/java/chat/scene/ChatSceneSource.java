package chat.scene;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.utils.a_2;

import account.UserManager;
import cache.CacheDirProvider;

/**
 * Directory of a scene chat's recordings and synthesized audio, per user; recomputed on each call.
 */
public class ChatSceneSource implements CacheDirProvider {

    private final Context context;

    public ChatSceneSource(Context context) {
        this.context = context;
    }

    @Override
    public String getDirectory() {
        // 8: cache directory type
        return a_2.m(UserManager.getUserId(context), 8, "chat");
    }
}

package shareimpl;

import android.app.Activity;
import android.content.Context;

import com.solvilix.biz.sharing.plugin.apple.AppleAuth;
import com.solvilix.biz.sharing.plugin.google.GoogleSignInConfig;
import com.solvilix.biz.sharing.plugin.google.GoogleSignInFactory;

import app.controller.ControllerProvider;
import app.controller.DefaultControllerProvider;
import app.controller.LifecycleController;
import app.net.ApiClientFactory;
import app.image.ImageLoader;
import app.share2.NoOpShareSdk;
import app.share2.ShareSdk;
import applesignin.AppleSignInConfig;
import bootstrap.ModuleRegistry;
import host.ShareHost;
import sharing.ShareService;
import signin.SignInPlugin;
import signin.SignInPluginProvider;

/**
 * The app's ShareService. The Application registers ShareBinding.INSTANCE and sets the WeChat SDK
 * and the Google and Apple sign-in settings on it; until then WeChat is the no-op SDK and Apple
 * sign-in does nothing.
 */
public class ShareImpl {

    public static final class ShareBinding implements ShareService {

        public static final ShareBinding INSTANCE = new ShareBinding();

        public ShareSdk wechat = new NoOpShareSdk();
        public SignInPluginProvider googleSignIn;
        public ControllerProvider appleSignIn = new DefaultControllerProvider();

        /**
         * Whether WeChat is installed.
         */
        @Override
        public boolean isSupported(Context context) {
            return wechat.isAvailable(context);
        }

        /**
         * A Google sign-in plugin bound to the activity.
         */
        @Override
        public SignInPlugin getShareBridge(Activity activity) {
            return googleSignIn.getCreator().createPlugin(activity);
        }

        @Override
        public void setGoogleSignIn(GoogleSignInConfig config) {
            googleSignIn = new GoogleSignInFactory(config.channel, config.clientId);
        }

        @Override
        public void setWechat(ShareSdk shareSdk) {
            wechat = shareSdk;
        }

        @Override
        public void setAppleSignIn(final AppleSignInConfig config) {
            appleSignIn = new ControllerProvider() {
                @Override
                public ControllerFactory getFactory() {
                    return new ControllerFactory() {
                        @Override
                        public LifecycleController create(Activity activity) {
                            return new AppleAuth(activity, config.state, config.clientId,
                                    ApiClientFactory.apiBaseUrl + config.redirectUrl);
                        }
                    };
                }
            };
        }

        /**
         * The share objects for one page; tag keeps its WeChat replies apart from other pages'.
         */
        @Override
        public ShareHost getShareLauncher(Activity activity, String tag) {
            return new ShareHost(activity, new ImageLoader(activity),
                    wechat.getShareFactory().createShare(activity, tag));
        }

        @Override
        public ModuleRegistry getShareDialog(Activity activity) {
            return new ModuleRegistry(activity);
        }
    }
}

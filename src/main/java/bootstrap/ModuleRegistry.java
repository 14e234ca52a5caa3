package bootstrap;

import android.app.Activity;

import service.impl.Service;
import app.controller.LifecycleController;
import shareimpl.ShareImpl;
import signin.SignInPlugin;
import app.share2.ShareSession;
import service.impl.ServiceImpls;

public class ModuleRegistry {

    public ShareSession webViewModule;
    public Service.Handler adapterModule;
    public Service.Listener statsModule;
    public SignInPlugin sensorModule;
    public LifecycleController loaderModule;

    /**
     * Three modules are built for this activity from the providers set on ShareService; the
     * adapter and stats modules are default instances not tied to the activity.
     */
    public ModuleRegistry(Activity activity) {
        ShareImpl.ShareBinding moduleHub = ShareImpl.ShareBinding.INSTANCE;

        // Initialize each module
        webViewModule = moduleHub.wechat.getSessionFactory().createSession(activity);
        adapterModule = new ServiceImpls.DefaultHandler();
        statsModule = new ServiceImpls.DefaultListener();
        sensorModule = moduleHub.googleSignIn.getCreator().createPlugin(activity);
        loaderModule = moduleHub.appleSignIn.getFactory().create(activity);
    }
}

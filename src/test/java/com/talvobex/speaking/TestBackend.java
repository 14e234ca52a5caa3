package com.talvobex.speaking;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendStub;

/**
 * The backend stand-in that every test of one JVM shares: the app creates its API clients once per
 * process, and they keep the address they were first given.
 */
public final class TestBackend {

    private static BackendStub backend;
    private static int port;

    /** Starts the stand-in on first use and points the app's API base at it. */
    public static synchronized BackendStub get() {
        if (backend == null) {
            backend = BackendStub.start(port);
            port = backend.port();
            System.setProperty("speaking.api.base", backend.baseUrl());
        }
        return backend;
    }

    /** Stops it; the next get() starts it again at the same address. */
    public static synchronized void stop() {
        backend.stop();
        backend = null;
    }

    /**
     * Does what Android does for bindService, which Robolectric leaves to the test: each service
     * of the manifest is created and its binder handed to whoever binds it.
     */
    public static void bindServices(Context app) throws Exception {
        for (ServiceInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Intent intent = new Intent().setClassName(app, info.name);
            Service service = Robolectric.buildService(
                    Class.forName(info.name).asSubclass(Service.class), intent).create().get();
            IBinder binder = service.onBind(intent);
            if (binder != null) {
                Shadows.shadowOf((Application) app.getApplicationContext())
                        .setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
            }
        }
    }

    /** Lets the backend's replies arrive: real time passes while the main looper runs. */
    public static void waitForReplies(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}

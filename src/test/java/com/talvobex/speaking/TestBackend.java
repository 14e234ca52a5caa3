package com.talvobex.speaking;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talvobex.speaking.biz.splash.SplashActivity;

import account.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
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

    /**
     * Signs in through the login state's Google button with this account on the device, as a
     * user does; returns the splash screen, which has gone on to what follows sign-in. The user
     * an earlier test of this process signed in is signed out first.
     */
    public static SplashActivity signInWithGoogle(String email) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        UserManager.clearUser(app);
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForReplies(1500);
        splash.mBinding.chooseGoogleLogin.performClick();
        waitForReplies(3000);
        return splash;
    }

    /**
     * A finger's tap at the view's centre, through the window so that its parents see it too; a
     * view that a scrolling parent holds out of sight is scrolled into it first.
     */
    public static void tap(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View target = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        if (x >= target.getWidth() || y >= target.getHeight()) {
            target = view;
            x = view.getWidth() / 2f;
            y = view.getHeight() / 2f;
        }
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The first view on the screen showing this text or content description, or null. */
    public static View viewWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Lets the backend's replies arrive: real time passes while the main looper runs. */
    public static void waitForReplies(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}

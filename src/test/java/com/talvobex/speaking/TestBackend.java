package com.talvobex.speaking;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.media.MediaFormat;
import android.view.View;

import com.talvobex.speaking.biz.home.HomeActivity;
import com.talvobex.speaking.biz.partner.api.PartnersApi;
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.talvobex.speaking.biz.splash.SplashActivity;

import account.UserManager;
import app.media.MediaConfig;
import process.ProcessUtils;
import xlog.XLog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.security.Permission;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import backend.BackendStub;

/**
 * The backend stand-in that the tests of one Robolectric sandbox share (each graphics mode has its
 * own copy of this class): the app creates its API clients once per sandbox, and they keep the
 * address they were first given.
 */
public final class TestBackend {

    private static BackendStub backend;
    private static int port;

    /** Starts the stand-in on first use and points the app's API base at it. */
    public static synchronized BackendStub get() {
        if (backend == null) {
            backend = BackendStub.start(port);
            port = backend.port();
        }
        // The property is the JVM's: set again for the sandbox that asks.
        System.setProperty("speaking.api.base", backend.baseUrl());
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
     * Does what Android does for startService on a device with an MP3 decoder: each service the app
     * started is created and given its command. One that the manifest puts in a process of its own
     * runs as that process would, under its process name, with that process's own media settings,
     * decoder list and log file; Robolectric has one process, so the exit that ends that process is
     * turned into an exception here, and the app's process goes on as it was.
     */
    public static void runStartedServices(Context app) throws Exception {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.mp3.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, 44100, 2))
                        .build())
                .build());
        Application application = (Application) app.getApplicationContext();
        for (Intent intent; (intent = Shadows.shadowOf(application).getNextStartedService()) != null; ) {
            ServiceInfo info = app.getPackageManager().getServiceInfo(intent.getComponent(), 0);
            boolean ownProcess = !app.getPackageName().equals(info.processName);
            String mainProcess = ProcessUtils.processName;
            SharedPreferences mainMedia = MediaConfig.prefs;
            XLog.Appender mainLog = XLog.logger;
            if (ownProcess) {
                ProcessUtils.processName = info.processName;
                MediaConfig.prefs = null;
                MediaCodecUtil.clearDecoderInfoCache();
                XLog.init(app, ((XLog.FileLogger) mainLog).dir.getPath());
                System.setSecurityManager(new SecurityManager() {
                    @Override public void checkPermission(Permission perm) {
                    }

                    @Override public void checkExit(int status) {
                        throw new SecurityException("process " + info.processName + " ended: " + status);
                    }
                });
            }
            try {
                Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent)
                        .create().startCommand(0, 1);
            } catch (SecurityException ended) {
                System.out.println(ended.getMessage());
            } finally {
                if (ownProcess) {
                    System.setSecurityManager(null);
                    XLog.logger.close();
                    ProcessUtils.processName = mainProcess;
                    MediaConfig.prefs = mainMedia;
                    XLog.logger = mainLog;
                }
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
     * Signs in a Google account with a partner chosen, starts the app again as the launcher does
     * and returns the Home screen the splash opens, with its services bound.
     */
    public static HomeActivity openHome(String email) throws Exception {
        signInWithGoogle(email);
        PartnersApiProvider.api.saveUserSetting(new PartnersApi.SaveUserSettingBody(1.0f, "mnvdu")).toBlocking().first();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForReplies(2000);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        if (!HomeActivity.class.getName().equals(splash.getPackageManager().resolveActivity(next, 0).activityInfo.name)) {
            throw new IllegalStateException("the splash opened " + next);
        }
        bindServices(RuntimeEnvironment.getApplication());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next.setClass(splash, HomeActivity.class))
                .setup().get();
        waitForReplies(2000);
        return home;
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
            // Out of the window (an app bar that doesn't scroll to it): the touch goes to the view,
            // or to the parent that takes it when the view itself takes no clicks.
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            target = view;
            x = view.getWidth() / 2f;
            y = view.getHeight() / 2f;
        }
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger pulls the view down from its top, as for pull-to-refresh, and lets go. */
    public static void pull(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View target = view.getRootView();
        float x = at[0] + view.getWidth() / 2f;
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, at[1] + 1, 0));
        for (int i = 1; i <= 10; i++) {
            target.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x, at[1] + 1 + i * 40, 0));
        }
        target.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, at[1] + 401, 0));
        // Robolectric runs a view's animation but never tells the view it ended, which Android's
        // drawing does; the spinner's end is what tells its listener to refresh.
        ArrayList<View> animated = new ArrayList<>();
        collectAnimated(target, animated);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        for (View v : animated) {
            if (v.getAnimation() == null) {
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(View.class, v, "onAnimationEnd");
            }
        }
    }

    private static void collectAnimated(View view, ArrayList<View> found) {
        if (view.getAnimation() != null) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectAnimated(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The user taps the view showing this text, which opens the expected screen; its replies arrive. */
    public static <T extends Activity> T openByTap(Activity from, String text, Class<T> expected) throws Exception {
        tap(viewWithText(from, text));
        waitForReplies(300);
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        waitForReplies(2500);
        return screen;
    }

    /**
     * The user answers the permission request the screen last made: Allow, or Deny. Android hands
     * the answer back as the permission screen's result, which also ends the screen's pending request.
     */
    public static void answerPermissions(Activity screen, boolean allow) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                Shadows.shadowOf(screen).getLastRequestedPermission();
        if (request == null) {
            return; // nothing was asked (the permission is held already)
        }
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            Shadows.shadowOf((Application) screen.getApplicationContext()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Shadows.shadowOf(screen).receiveResult(screen.getPackageManager()
                .buildRequestPermissionsIntent(request.requestedPermissions), Activity.RESULT_OK, answer);
    }

    /** The first view on the screen showing this text or content description, or null. */
    public static View viewWithText(Activity activity, String text) {
        return viewWithText(activity.getWindow().getDecorView(), text);
    }

    /** The first view under this root showing this text or content description, or null. */
    public static View viewWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text,
                View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.isEmpty() ? null : found.get(0);
    }

    /** What a view draws; its pixels are real only in a test marked GraphicsMode NATIVE. */
    public static Bitmap drawn(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }

    /** How many pixels of a drawing are opaque. */
    public static int opaquePixels(Bitmap picture) {
        int opaque = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                opaque += Color.alpha(picture.getPixel(x, y)) == 255 ? 1 : 0;
            }
        }
        return opaque;
    }

    /** The lightest opaque pixel of a drawing, as the least of its red, green and blue. */
    public static int lightest(Bitmap picture) {
        int lightest = 0;
        for (int y = 0; y < picture.getHeight(); y++) {
            for (int x = 0; x < picture.getWidth(); x++) {
                int p = picture.getPixel(x, y);
                if (Color.alpha(p) == 255) {
                    lightest = Math.max(lightest, Math.min(Color.red(p), Math.min(Color.green(p), Color.blue(p))));
                }
            }
        }
        return lightest;
    }

    /** Lets the backend's replies arrive: real time passes while the main looper runs. */
    public static void waitForReplies(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}

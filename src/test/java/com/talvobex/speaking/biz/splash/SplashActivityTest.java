/*
 * Tests the splash screen's entrance check. Without a saved user the splash must settle in
 * LoginState, showing the Google and SMS sign-in. It must still be in LoginState with a working
 * Google button after a recreate. With a saved user, a reported Wi-Fi network and the backend
 * stopped, the splash must show the revalidation error, stay in EntranceState and start no screen.
 * The finally block restores the signed-out user and a running backend for later tests.
 */
package com.talvobex.speaking.biz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import com.talvobex.speaking.R;
import com.talvobex.speaking.biz.splash.login.LoginState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import account.UserManager;
import com.solvilix.biz.model.User;
import backend.BackendStub;
import com.talvobex.speaking.TestBackend;

/** The start: the splash screen's entrance check, as the manifest's application runs it. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reassigned after the stop test restarts the backend.
     */
    private static BackendStub backend;

    /** Runs before Robolectric creates the application, which reads the API base. */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void withoutSessionReachesLoginState() throws Exception {
        // Clearing the user first removes any session an earlier test saved.
        UserManager.clearUser(RuntimeEnvironment.getApplication());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity activity = controller.get();
        TestBackend.waitForReplies(1500);
        assertTrue(activity.mState instanceof LoginState);
        assertEquals(View.VISIBLE, activity.mBinding.containerLogin.getVisibility());
        // isShown needs the views and every parent to be visible, not just the container.
        assertTrue(activity.mBinding.chooseGoogleLogin.isShown());
        assertTrue(activity.mBinding.sms.isShown());

        // Recreated, as on rotation, the screen shows the sign-in again.
        activity = controller.recreate().get();
        TestBackend.waitForReplies(500);
        assertTrue(activity.mState instanceof LoginState);
        // After recreate the button must have its listener again, not just be visible.
        assertTrue(activity.mBinding.chooseGoogleLogin.hasOnClickListeners());
    }

    @Test
    public void stoppedBackendShowsErrorAndStays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric's connectivity is faked to report Wi-Fi on the active network. The splash
        // then sees the device as online, so the failure comes from the stopped backend rather
        // than a missing network.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // A saved user with id 7 lets the splash take the path that revalidates a session against
        // the backend.
        User user = new User();
        user.userId = 7;
        user.userIdStr = "7";
        UserManager.saveUser(app, user);
        TestBackend.stop();
        try {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The long wait gives the failed request time to end before the error toast is
            // checked.
            TestBackend.waitForReplies(5000);
            assertEquals(app.getString(R.string.error_revalidate), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.mState instanceof com.talvobex.speaking.biz.splash.entrance.EntranceState);
            // The splash stays on its entrance state and starts neither Home nor any other screen.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            UserManager.clearUser(app);
            backend = TestBackend.get();
        }
    }
}

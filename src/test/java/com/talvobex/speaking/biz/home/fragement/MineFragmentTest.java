/*
 * Tests the Me tab reached through Home, each test signing in its own account first. Its rows
 * start the profile, language and help screens, the VIP card follows what the stub granted, and
 * sign-out goes through a restart screen to the splash's login state. openHome binds the app's
 * services before building Home; openMine selects the tab and clears the intents started earlier,
 * so tapRow returns only what a row opens. The last test sends the app's command action as an
 * ordered broadcast and waits for the final receiver's result code.
 */
package com.talvobex.speaking.biz.home.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.bootstrap.LocaleManager;
import com.talvobex.speaking.biz.bootstrap.RestartActivity;
import com.talvobex.speaking.biz.home.HomeActivity;
import com.talvobex.speaking.biz.locale.LocaleActivity;
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider;
import com.talvobex.speaking.biz.profile.ProfileActivity;
import com.talvobex.speaking.biz.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.UserManager;
import app.events.EventDispatcher;
import app.events.RuntimeHook;
import app.runtime.AppRuntimeCommands;
import backend.BackendStub;
import java.util.List;
import kotlin.Pair;
import process.ProcessUtils;

/** The Me tab: its rows, the VIP card, and sign-out through the restart to the login state. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Shared by the class, used to grant VIP and to read the recorded requests.
     */
    private static BackendStub backend;

    /** Runs before Robolectric creates the application, which reads the API base. */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    /** Home as a signed-in start opens it, its services bound. */
    private static HomeActivity openHome() throws Exception {
        TestBackend.bindServices(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static View openMine(HomeActivity home) throws Exception {
        TestBackend.waitForReplies(1000);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.mineFragment);
        TestBackend.waitForReplies(1500);
        // Drops the intents Home started while opening, so the next one read by tapRow is the
        // row's screen.
        shadowOf(home).clearNextStartedActivities();
        return home.getSupportFragmentManager().findFragmentByTag("mine").requireView();
    }

    /** Taps the row as a finger does; returns the intent of the screen it opens. */
    private static Intent tapRow(HomeActivity home, View mine, int row) throws Exception {
        TestBackend.tap(mine.findViewById(row));
        TestBackend.waitForReplies(200);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void rowsOpenProfileAndLanguageAndTheChosenLanguageIsSaved() throws Exception {
        TestBackend.signInWithGoogle("mine.rows@example.com");
        HomeActivity home = openHome();
        View mine = openMine(home);

        Intent profile = tapRow(home, mine, R.id.cl_profile);
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Opened to edit an existing profile: create must be false, and the default of true would
        // fail the check.
        assertFalse(profile.getBooleanExtra("create", true));

        Intent localeIntent = tapRow(home, mine, R.id.cl_select_lang);
        // Opened from Me, the language screen may be dismissed, so cancelable is true.
        assertTrue(localeIntent.getBooleanExtra("cancelable", false));
        // Robolectric only records the start, so the language screen is built by hand from its
        // intent.
        LocaleActivity locale = Robolectric.buildActivity(LocaleActivity.class, localeIntent).setup().get();
        TestBackend.waitForReplies(1500);
        TestBackend.tap(TestBackend.viewWithText(locale, "Spanish"));
        TestBackend.waitForReplies(1500);
        // Choosing Spanish finishes the screen with RESULT_OK and saves es both locally and in the
        // user's setting on the stub.
        assertTrue(locale.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(locale).getResultCode());
        assertEquals("es", LocaleManager.getLanguage());
        assertEquals("es", PartnersApiProvider.getUserSetting().toBlocking().first().getLangCode());

        Intent help = tapRow(home, mine, R.id.cl_help);
        assertEquals(SolvilixWebPageActivity.class.getName(), help.getComponent().getClassName());
        // The help page's URL carries locale=es, so the row uses the language saved just above.
        assertEquals("https://web.app.example/moses/help?locale=es", help.getStringExtra("url"));
    }

    @Test
    public void vipCardShowsTheVipInfoAndRenewOpensTheSubscriptionPage() throws Exception {
        TestBackend.signInWithGoogle("mine.vip@example.com");
        // VIP is granted on the stub for the signed-in user's id before Home is built, so the card
        // is drawn as VIP.
        backend.grantVip(UserManager.getUserIdStr(RuntimeEnvironment.getApplication()), 1, "2031-01-01");
        HomeActivity home = openHome();
        View mine = openMine(home);

        assertEquals("VIP member", ((TextView) mine.findViewById(R.id.tv_tip_title)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_vip).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_open).getVisibility());
        Intent page = tapRow(home, mine, R.id.tv_renewal);
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        // The renew link opens the web page with the renew source in its URL.
        assertEquals("https://web.app.example/vip?from=renew", page.getStringExtra("url"));
    }

    /**
     * A slow logout hook runs before the one that clears the user: the restart must still wait
     * for the user to be cleared, since the relaunched splash reads it.
     */
    @Test
    public void signOutClearsTheUserBeforeTheRestartAndEndsAtTheLoginState() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signInWithGoogle("mine.logout@example.com");
        HomeActivity home = openHome();
        View mine = openMine(home);
        RuntimeHook slow = new SlowLogoutHook();
        // Index 0 puts the slow hook ahead of the listeners already registered.
        EventDispatcher.listeners.add(0, slow);
        Intent restart = null;
        try {
            TestBackend.tap(mine.findViewById(R.id.cl_logout));
            // Polls up to 60 times at 100 ms, about 6 seconds, for the intent the application
            // starts.
            for (int i = 0; i < 60 && restart == null; i++) {
                TestBackend.waitForReplies(100);
                restart = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            // Removed in finally so that later logouts do not wait on it, even when the tap
            // throws.
            EventDispatcher.listeners.remove(slow);
        }
        assertNotNull(restart);
        assertFalse(UserManager.isLoggedIn(app));
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        assertTrue(backend.requests().contains("POST /bayuser/logout"));
        // The restart intent resolves to an activity declared in the separate :restart process.
        assertEquals(app.getPackageName() + ":restart", app.getPackageManager()
                .resolveActivity(restart, 0).activityInfo.processName);

        // Building RestartActivity from the intent runs the restart; it finishes and starts the
        // launcher intent read next.
        Activity restarting = Robolectric.buildActivity(RestartActivity.class, restart).setup().get();
        TestBackend.waitForReplies(1000);
        assertTrue(restarting.isFinishing());
        Intent launcher = shadowOf(app).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        TestBackend.waitForReplies(1500);
        // The login container shows and the splash starts nothing, which means no user was left
        // signed in.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.container_login).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Commands other than logout end on a worker thread, after onReceive has returned. */
    @Test
    public void theCommandReceiversResultReachesTheFinalReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int cmd : new int[] {1, 2, 4, 5}) {
            // -1 means no result yet; the final receiver overwrites it with the result code it is
            // given.
            int[] result = {-1};
            // 7 is the initial result code; reading 0 in the final receiver shows that a command
            // receiver set its own code in place of 7.
            app.sendOrderedBroadcast(new Intent(AppRuntimeCommands.getCommandAction(app))
                    .setPackage(app.getPackageName()).putExtra("cmd", cmd)
                    .putExtra("proc_name", ProcessUtils.getProcessName()), null,
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            result[0] = getResultCode();
                        }
                    }, null, 7, null, null);
            // Polls up to 30 times at 100 ms, about 3 seconds in all, before asserting.
            for (int i = 0; i < 30 && result[0] == -1; i++) {
                TestBackend.waitForReplies(100);
            }
            assertEquals("cmd " + cmd, 0, result[0]);
        }
    }

    /**
     * A logout listener whose only work is a 1.5 second sleep; login and events do nothing.
     */
    private static class SlowLogoutHook implements RuntimeHook {
        @Override
        public void onLogin(Context context, String requestFromProcessName) {
        }

        @Override
        public void onLogout(Context context, String requestFromProcessName) {
            try {
                // This is the delay the restart must wait out before the splash reads the user.
                Thread.sleep(1500);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public void onEvent(Context context, List<Pair<String, String>> list, String s) {
        }
    }
}

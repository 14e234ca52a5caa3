/*
 * Walks a new Google user through first-run setup from the splash screen. The splash starts the
 * language screen; choosing "Japanese" finishes it, and its result is handed back to the splash by
 * hand. The splash then starts the profile screen in create mode. Three answers and the finish
 * button post the profile, and that result is handed back too. The splash must then start the
 * login-success intent, and the saved setting must hold the partner id the backend gives and a
 * Japanese language code.
 */
package com.talvobex.speaking.biz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.locale.LocaleActivity;
import com.talvobex.speaking.biz.partner.api.PartnersApi;
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider;
import com.talvobex.speaking.biz.profile.ProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

/** First-run setup of a new user: language, then the profile questionnaire, then the saved setting. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunSetupTest {

    /**
     * Kept so the test can check the stub's request log for the profile post.
     */
    private static BackendStub backend;

    /** Runs before Robolectric creates the application, which reads the API base. */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void languageAndProfileThenTheSettingIsSavedAndHomeOpens() throws Exception {
        // A new account signs in, so the splash goes to the language screen instead of Home.
        SplashActivity splash = TestBackend.signInWithGoogle("first.run@example.com");
        Intent localeIntent = shadowOf(splash).getNextStartedActivity();
        LocaleActivity locale = Robolectric.buildActivity(LocaleActivity.class, localeIntent).setup().get();
        TestBackend.waitForReplies(1500);
        TestBackend.tap(TestBackend.viewWithText(locale, "Japanese"));
        TestBackend.waitForReplies(1500);
        assertTrue(locale.isFinishing());
        // Robolectric does not deliver results between activities, so the locale screen's result
        // code is passed to the splash here. This is what lets the splash go on to the profile
        // step.
        shadowOf(splash).receiveResult(localeIntent, shadowOf(locale).getResultCode(), null);

        Intent profileIntent = shadowOf(splash).getNextStartedActivity();
        assertTrue(profileIntent.getBooleanExtra("create", false));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, profileIntent).setup().get();
        TestBackend.waitForReplies(1500);
        // Each answer is tapped in order, with a wait after each, since each tap may bring up the
        // next question.
        for (String answer : new String[] {"Pass an exam", "IELTS", "Friends"}) {
            TestBackend.tap(TestBackend.viewWithText(profile, answer));
            TestBackend.waitForReplies(800);
        }
        TestBackend.tap(profile.findViewById(R.id.finish_migrate));
        TestBackend.waitForReplies(1500);
        assertTrue(profile.isFinishing());
        // The profile must have been sent to the backend before the splash is told the screen is
        // done.
        assertTrue(backend.requests().contains("POST /moses/user_profiles"));
        // As with the language step, the result must be passed back by hand to move the splash on.
        shadowOf(splash).receiveResult(profileIntent, shadowOf(profile).getResultCode(), null);
        TestBackend.waitForReplies(1500);

        assertEquals("com.solvilix.loginSuccess.init", shadowOf(splash).getNextStartedActivity().getAction());
        PartnersApi.UserSetting setting = PartnersApiProvider.getUserSetting().toBlocking().first();
        assertEquals("mnvdu", setting.getPartnerId());
        // Only the prefix is checked, so any region part after "ja" passes.
        assertTrue(setting.getLangCode().startsWith("ja"));
    }
}

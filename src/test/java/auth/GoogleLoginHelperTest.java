/*
 * Signs a new Google account in through the test backend, then checks the order of the auth
 * requests and which screen the splash activity opens next.
 */
package auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.locale.LocaleActivity;
import com.talvobex.speaking.biz.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.BackendStub;

/** Sign-in with Google from the login state. */
@RunWith(RobolectricTestRunner.class)
public class GoogleLoginHelperTest {

    private static BackendStub backend;

    /** Runs before Robolectric creates the application, which reads the API base. */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void newAccountIsRegisteredAndGoesToFirstRunSetup() throws Exception {
        // The stub's log is shared with other tests, so only requests after this count are
        // examined.
        int before = backend.requests().size();
        SplashActivity splash = TestBackend.signInWithGoogle("new.google.user@example.com");
        List<String> requests = backend.requests().subList(before, backend.requests().size());
        // indexOf gives -1 for a missing request, so login >= 0 && register > login needs both
        // calls, with the POST before the PUT; on failure the message prints the whole slice.
        int login = requests.indexOf("POST /bayuser/auth/callback");
        int register = requests.indexOf("PUT /bayuser/auth/callback");
        assertTrue(requests.toString(), login >= 0 && register > login);
        // The user detail fetch must come after registration, not merely appear somewhere in the
        // slice.
        assertTrue(requests.indexOf("GET /bayuser/user_detail") > register);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LocaleActivity.class.getName(), next.getComponent().getClassName());
    }
}

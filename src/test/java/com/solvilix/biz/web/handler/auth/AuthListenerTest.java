/*
 * Signs in with Google, opens the accounts page with DefaultWebViewListener as handler, and sends
 * the Google oauth link. It checks that the link posts the Google callback to the backend and then
 * runs onBindThirdOauthSucceeded on the page.
 */
package com.solvilix.biz.web.handler.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendStub;

/** A page's sign-in links: Google binds the account on the backend and the page hears it. */
@RunWith(RobolectricTestRunner.class)
public class AuthListenerTest {

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void aGoogleLinkBindsTheDevicesGoogleAccount() throws Exception {
        // Signs in the account the link is meant to bind; this happens before the page opens.
        TestBackend.signInWithGoogle("bind.user@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SolvilixWebPageActivity.class)
                .putExtra("url", "https://web.app.example/moses/accounts")
                .putExtra("handler", DefaultWebViewListener.class.getCanonicalName());
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        WebView web = WebPage.find(page.getWindow().getDecorView());
        WebPage.loaded(web);
        // Requests are counted before the link, so only the ones it causes are checked below.
        int before = backend.requests().size();

        WebPage.link(web, "company.native.app://oauth/google/");
        TestBackend.waitForReplies(2000);
        assertTrue(backend.requests().subList(before, backend.requests().size())
                .contains("POST /bayuser/auth/google/callback"));
        // The success callback takes no arguments and runs only if nativeBridge and the method
        // both exist.
        assertEquals("window.nativeBridge&&window.nativeBridge.onBindThirdOauthSucceeded&&"
                + "window.nativeBridge.onBindThirdOauthSucceeded()", WebPage.lastScript(web));
    }
}

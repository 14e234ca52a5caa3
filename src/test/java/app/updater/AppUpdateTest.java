/*
 * Checks, under Robolectric, that the update offer shown at Home depends on how the application
 * flavour bootstraps. Both tests follow the same steps: sign in against the shared backend stub,
 * bind services, build HomeActivity and wait for replies. They then inspect the stub's request
 * log, the latest dialog and the shadow notification manager. The second test first gives the
 * installed package the signing certificate of the published package. It then goes from the
 * upgrade dialog through the download and its notification to the broadcast that produces the
 * installer intent.
 */
package app.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.Signature;
import android.widget.TextView;

import app.upgrade.UpgradeDialog;
import appupdate.UpdateSettings;

import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.bootstrap.SpeakingApplication;
import com.talvobex.speaking.biz.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import backend.BackendStub;

/**
 * The update check that Home starts: off in the shipped flavour; on in a flavour that turns it on,
 * it offers the backend's newer package, downloads and verifies it under a notification, and a tap
 * on the notification hands the package to the installer through the app's file provider.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /** Another flavour of the app, whose bootstrap leaves updates on. */
    public static class UpdatingApplication extends SpeakingApplication {
        /**
         * Sets the static UpdateSettings.enabled flag for tests configured with this application;
         * the parent's onBootstrap is not called from here.
         */
        @Override public void onBootstrap() {
            UpdateSettings.enabled = true;
        }
    }

    /**
     * Shared by every test in the class, so its request log grows across tests; checks either take
     * a sublist from a recorded size or look for requests that only one flow sends.
     */
    private static BackendStub backend;

    /** Runs before Robolectric creates the application, which reads the API base. */
    @BeforeClass
    public static void startBackend() {
        // The stub records each request as "METHOD /path", which is the form the assertions below
        // search for.
        backend = TestBackend.get();
    }

    @Test
    public void shippedFlavourNeverAsks() throws Exception {
        TestBackend.signInWithGoogle("shipped.update@example.com");
        // Taken before Home starts, so the check below sees only the requests made for this test's
        // Home screen.
        int before = backend.requests().size();
        TestBackend.bindServices(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestBackend.waitForReplies(2000);

        assertFalse(UpdateSettings.enabled);
        // The slice from before to the current size holds only this test's requests, so an earlier
        // test's update check cannot make this assertion fail.
        assertFalse(backend.requests().subList(before, backend.requests().size()).contains("GET /lune/gray_package"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
    }

    @Test
    @Config(application = UpdatingApplication.class)
    public void newerPackageIsOfferedDownloadedAndInstalledFromItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed app is signed with the same key as the package the backend publishes.
        try (JarFile apk = new JarFile("stubs/backend/data/speaking-2.apk")) {
            // The manifest entry is read to its end before its certificates are asked for, because
            // JarEntry.getCertificates returns certificates only after the entry's stream has been
            // fully read.
            JarEntry manifest = apk.getJarEntry("AndroidManifest.xml");
            try (InputStream in = apk.getInputStream(manifest)) {
                in.readAllBytes();
            }
            // The encoded first certificate becomes the only signature in the shadow package info
            // for the app's own package, so the installed app and the downloaded package carry the
            // same certificate.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[] {new Signature(manifest.getCertificates()[0].getEncoded())};
        }
        TestBackend.signInWithGoogle("update.user@example.com");
        TestBackend.bindServices(app);
        Robolectric.buildActivity(HomeActivity.class).setup();
        TestBackend.waitForReplies(2000);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog);
        assertEquals("Faster start and clearer speaking scores.",
                ((TextView) dialog.findViewById(R.id.detail)).getText().toString());
        // Clicking upgrade starts the download; the longer wait leaves room for the package
        // request to be answered.
        dialog.findViewById(R.id.upgrade).performClick();
        TestBackend.waitForReplies(3000);

        assertTrue(backend.requests().contains("GET /lune/packages/speaking-2.apk"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The download's progress notification is expected under id -6888; the same id is checked
        // again after the tap.
        assertNotNull(shadowOf(notifications).getNotification(-6888));

        // FLAG_NO_CREATE makes getBroadcast return only an existing PendingIntent and null
        // otherwise, so send() throws unless the app registered this click broadcast.
        PendingIntent.getBroadcast(app, 0,
                new Intent("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click"),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE).send();
        TestBackend.waitForReplies(500);
        // The tap must start a view of a package archive whose URI authority is the package name
        // plus ".fileprovider". That authority is how the installer gets the file.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getPackageName() + ".fileprovider", install.getData().getAuthority());
        // The notification is gone once the package has been handed to the installer.
        assertNull(shadowOf(notifications).getNotification(-6888));
    }
}

package standins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.os.Bundle;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.facebook.appevents.integrity.b_2;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvobex.speaking.biz.api.UploadCredentials;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadAndSignInStandInsTest {

    @Test
    public void uploadCopiesTheFileIntoTheBucketFolderAndReportsCompleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = new File(app.getCacheDir(), "rec.m4a");
        Files.write(source.toPath(), "audio".getBytes(StandardCharsets.UTF_8));
        TransferUtility utility = TransferUtility.builder()
                .context(app)
                .s3Client(new AmazonS3Client(new StaticCredentialsProvider(new UploadCredentials("k", "s", "t"))))
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .build();
        List<TransferState> states = new ArrayList<>();
        utility.upload("bucket", "user/1/rec.m4a", source).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                states.add(state);
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                assertEquals(bytesTotal, bytesCurrent);
            }

            @Override
            public void onError(int id, Exception ex) {
                throw new AssertionError(ex);
            }
        });
        assertEquals(TransferState.COMPLETED, states.get(states.size() - 1));
        File stored = new File(TransferUtility.bucketDir(app, "bucket"), "user/1/rec.m4a");
        assertArrayEquals("audio".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(stored.toPath()));
    }

    @Test
    public void silentSignInNeedsADeviceAccountAndKeepsItsIdAcrossSignOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("web-client").build();
        GoogleSignInClient client = GoogleSignIn.getClient(app, options);

        Task<GoogleSignInAccount> none = client.silentSignIn();
        assertFalse(none.isSuccessful());
        assertEquals(CommonStatusCodes.SIGN_IN_REQUIRED, ((ApiException) none.getException()).getStatusCode());

        org.robolectric.Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("ann@example.com", "com.google"));
        GoogleSignInAccount first = client.silentSignIn().getResult(ApiException.class);
        assertEquals("ann@example.com", first.getEmail());
        assertTrue(first.getIdToken().contains("web-client"));
        assertEquals(first.getId(), GoogleSignIn.getLastSignedInAccount(app).getId());

        client.signOut();
        assertNull(GoogleSignIn.getLastSignedInAccount(app));
        assertEquals(first.getIdToken(), client.silentSignIn().getResult().getIdToken());
    }

    @Test
    public void firebaseStandInRecordsEventsAndUserId() {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        Bundle params = new Bundle();
        params.putString("channel", "google");
        analytics.logEvent("AppOpen", params);
        analytics.setUserId("42");
        FirebaseAnalytics.LoggedEvent last = analytics.getLoggedEvents().get(analytics.getLoggedEvents().size() - 1);
        assertEquals("AppOpen", last.name);
        assertEquals("google", last.params.getString("channel"));
        assertEquals("42", analytics.getUserId());
        analytics.resetAnalyticsData();
        assertTrue(analytics.getLoggedEvents().isEmpty());
    }

    @Test
    public void stringHelpers() {
        assertTrue(b_2.s("  "));
        assertFalse(b_2.t(" "));
        assertTrue(b_2.w("a"));
        assertEquals("", b_2.H(null));
        assertArrayEquals(new String[]{"a=1", "b=2"}, b_2.F("a=1&&b=2&", "&"));
        assertNull(b_2.F(null, "&"));
        assertTrue(b_2.f("x", new StringBuilder("x")));
        assertNotNull(b_2.I(null));
    }
}

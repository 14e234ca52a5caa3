/*
 * Checks SMS sign-in against the backend stub. A number typed without a country code gets a code,
 * which the stub records under the number with a +86 prefix. A different six-digit code is refused
 * with a toast, and the screen stays open. The recorded code then finishes the screen with
 * RESULT_OK.
 */
package com.talvobex.speaking.biz.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;
import com.talvobex.speaking.TestBackend;

/** Sign-in by SMS: the code sent to the number signs in; another code is refused. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginActivityTest {

    /**
     * Kept for the class so the test can ask the stub which code it sent.
     */
    private static BackendStub backend;

    /** Runs before Robolectric creates the application, which reads the API base. */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void wrongCodeIsRefusedAndTheSentCodeSignsIn() throws Exception {
        SmsLoginActivity activity = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        activity.mBinding.etPhone.setText("13800000000");
        activity.mBinding.btnSendCode.performClick();
        TestBackend.waitForReplies(1500);
        // The typed 11-digit number is looked up with +86 in front, which is the key the stub
        // records it under.
        String code = backend.lastSmsCode("+8613800000000");
        assertNotNull(code);

        // The wrong code can never equal the sent one: if the stub sent 000000, then 111111 is
        // typed, otherwise 000000.
        activity.mBinding.etCode.setText(code.equals("000000") ? "111111" : "000000");
        activity.mBinding.btnLogin.performClick();
        TestBackend.waitForReplies(1500);
        assertEquals("Invalid verification code", ShadowToast.getTextOfLatestToast());
        // A refused code must leave the same activity open, because the retry below types into it
        // again.
        assertTrue(!activity.isFinishing());

        activity.mBinding.etCode.setText(code);
        activity.mBinding.btnLogin.performClick();
        TestBackend.waitForReplies(1500);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}

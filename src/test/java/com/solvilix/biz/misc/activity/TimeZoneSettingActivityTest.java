/*
 * Opens the time zone setting with the JVM default zone set to a chosen ID and "UTC" passed as the
 * screen's current zone, then clicks the zone row and confirms the dialog. A different device zone
 * is expected to be shown and stored through the timezone API. An unchanged zone is only confirmed
 * and sends no request. TimeZone.setDefault changes the whole JVM, so the @After hook restores the
 * zone that was current when the test instance was created.
 */
package com.solvilix.biz.misc.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.R;
import com.talvobex.speaking.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

import app.timezone.TimezoneApi;
import app.timezone.TimezoneApiHolder;
import backend.BackendStub;

/** The time zone setting offers the device's zone and saves it on the user's account. */
@RunWith(RobolectricTestRunner.class)
public class TimeZoneSettingActivityTest {

    private static BackendStub backend;
    /**
     * Captured per test instance, before openOnDeviceIn replaces the default.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(deviceZone);
    }

    private static TimeZoneSettingActivity openOnDeviceIn(String deviceZone) throws Exception {
        TestBackend.signInWithGoogle("zone.user@example.com");
        // TimeZone.getTimeZone returns GMT for an ID it does not know, so callers must pass valid
        // zone IDs or the device zone quietly becomes GMT.
        TimeZone.setDefault(TimeZone.getTimeZone(deviceZone));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeZoneSettingActivity.class)
                .putExtra("time_zone", "UTC");
        TimeZoneSettingActivity activity = Robolectric.buildActivity(TimeZoneSettingActivity.class, intent).setup().get();
        activity.findViewById(R.id.other_setting_time_zone).performClick();
        TestBackend.waitForReplies(500);
        return activity;
    }

    @Test
    public void deviceZoneIsSaved() throws Exception {
        TimeZoneSettingActivity activity = openOnDeviceIn("Asia/Tokyo");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitForReplies(1500);

        assertEquals("Asia/Tokyo", ((TextView) activity.findViewById(R.id.time_zone_label)).getText().toString());
        // toBlocking().first() waits for the RxJava observable's first item, so the zone stored on
        // the account is checked, not only the label on screen.
        TimezoneApi api = (TimezoneApi) TimezoneApiHolder.getInstance(activity).service;
        assertEquals("Asia/Tokyo", api.getTimezone().toBlocking().first().timezone);
    }

    @Test
    public void sameZoneIsOnlyConfirmed() throws Exception {
        openOnDeviceIn("UTC");
        // Counted after the dialog is open, so only requests caused by the confirmation are
        // compared.
        int sent = backend.requests().size();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitForReplies(500);

        assertEquals(sent, backend.requests().size());
    }
}

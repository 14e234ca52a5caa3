/*
 * Checks the partner choice opened from Home's avatar. Home starts PartnerActivity for a result,
 * and the test builds the screen from that intent. It picks the second partner and the "Fast"
 * speed, then confirms them. The screen must return RESULT_OK, and the setting read back from the
 * partners API must hold the chosen partner id and a speed of 1.2.
 */
package com.talvobex.speaking.biz.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.home.HomeActivity;
import com.talvobex.speaking.biz.partner.api.PartnersApi;
import com.talvobex.speaking.biz.partner.api.PartnersApiProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Home's avatar opens the partner choice; the chosen partner and speed are saved in the setting. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PartnerActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Test
    public void theChosenPartnerAndSpeedAreSaved() throws Exception {
        HomeActivity home = TestBackend.openHome("partner.user@example.com");
        TestBackend.tap(home.findViewById(R.id.container_avatar));
        // The avatar starts the screen for a result, so the intent is read from the for-result
        // queue.
        PartnerActivity partner = Robolectric.buildActivity(PartnerActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        TestBackend.waitForReplies(2000);
        // Child 1 is the second partner in the group, the one whose id the setting must hold.
        TestBackend.tap(((ViewGroup) partner.findViewById(R.id.select_partner_group)).getChildAt(1));
        TestBackend.tap(TestBackend.viewWithText(partner, "Fast"));
        TestBackend.waitForReplies(1000);
        // The chosen speed view must be selected and also have its animation drawable set.
        assertTrue("the chosen speed shows its animation", partner.getSelectedSpeedView().getSpeakGifDrawable() != null
                && partner.getSelectedSpeedView().isSelected());
        TestBackend.tap(partner.findViewById(R.id.tv_selecte_sure));
        TestBackend.waitForReplies(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(partner).getResultCode());
        // toBlocking().first() waits for the setting the API emits, so it reads what the confirm
        // tap saved.
        PartnersApi.UserSetting setting = PartnersApiProvider.getUserSetting().toBlocking().first();
        assertEquals("qkpzt", setting.getPartnerId());
        // Speeds are floats, so the comparison allows a small delta.
        assertEquals(1.2f, setting.getAudioSpeedLevel(), 0.001f);
    }
}

/*
 * Checks the splash layout's generated binding against its resources. The test inflates
 * ActivitySplashBinding in a plain activity. For each bound view it checks that the id resource
 * has the expected entry name, that the view carries that id, and that findViewById from the root
 * returns the same view.
 */
package com.talvobex.speaking.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.res.Resources;

import com.talvobex.speaking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashBindingTest {

    @Test
    public void inflatesTheSplashLayoutAndFindsEveryViewByItsPinnedId() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Resources res = activity.getResources();
        // Confirms the layout id resolves to the activity_splash resource before the binding
        // inflates it.
        assertEquals("activity_splash", res.getResourceEntryName(R.layout.activity_splash));

        ActivitySplashBinding binding = ActivitySplashBinding.inflate(activity.getLayoutInflater());

        // Each row holds the bound view, its R id and the resource entry name that id must have.
        Object[][] views = {
            {binding.chooseGoogleLogin, R.id.choose_google_login, "choose_google_login"},
            {binding.containerLogin, R.id.container_login, "container_login"},
            {binding.containerLogo, R.id.container_logo, "container_logo"},
            {binding.sms, R.id.sms, "sms"},
            {binding.sms2Step, R.id.sms_2_step, "sms_2_step"},
            {binding.tips, R.id.tips, "tips"},
            {binding.tvProtocol, R.id.tv_protocol, "tv_protocol"},
            {binding.video, R.id.video, "video"},
        };
        for (Object[] v : views) {
            int id = (Integer) v[1];
            assertEquals(v[2], res.getResourceEntryName(id));
            assertEquals(id, ((android.view.View) v[0]).getId());
            // The lookup must return this very instance, so no other view with the same id may
            // come first in the tree.
            assertSame(v[0], binding.getRoot().findViewById(id));
        }
    }
}

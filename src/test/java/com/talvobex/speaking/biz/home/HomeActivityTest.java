/*
 * Opens Home for a signed-in user and steps the bottom bar through its four tabs, checking after
 * each step that only that tab's fragment is visible. It then reads the Mine tab's VIP card for a
 * user the stub has not granted VIP, which shows the open button and hides the VIP badge.
 */
package com.talvobex.speaking.biz.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

/** A signed-in start opens Home, whose bottom bar switches between its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static BackendStub backend;

    /** Runs before Robolectric creates the application, which reads the API base. */
    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void signedInStartShowsFourTabsAndAnUnpaidUserIsNotVip() throws Exception {
        HomeActivity home = TestBackend.openHome("home.user@example.com");

        BottomNavigationView nav = home.findViewById(R.id.bottom_nav_view);
        assertEquals(4, nav.getMenu().size());
        // tabs and tags are parallel arrays: selecting tabs[i] should show the fragment tagged
        // tags[i].
        int[] tabs = {R.id.homeFragment, R.id.learningFragment, R.id.leltsFragment, R.id.mineFragment};
        String[] tags = {"home", "learning", "lelts", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            nav.setSelectedItemId(tabs[i]);
            TestBackend.waitForReplies(1000);
            for (int j = 0; j < tags.length; j++) {
                Fragment tab = home.getSupportFragmentManager().findFragmentByTag(tags[j]);
                // Only the fragment at the selected index is visible; for example, with i = 2 only
                // lelts passes as visible and the other three must be hidden.
                assertEquals(tags[j], i == j, tab.isVisible());
            }
        }
        // Mine was the last tab selected, so its view exists to be read.
        View mine = home.getSupportFragmentManager().findFragmentByTag("mine").requireView();
        assertEquals("Not a VIP member", ((android.widget.TextView) mine.findViewById(R.id.tv_tip_title)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_open).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.iv_vip).getVisibility());
    }
}

/*
 * Drives Home's Learning tab under Robolectric and checks that it is a web page whose
 * swipe-refresh spinner follows loading. The spinner runs when the tab opens, stops once the page
 * reports loaded, and runs again on a pull-down reload. After that, two links are fed into the
 * page. A native-scheme link must start the favorites screen. A web link must start the web page
 * screen, and that screen's web view must end on the same address with one query flag turned from
 * true to false.
 */
package com.talvobex.speaking.biz.home.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WebPage;
import com.talvobex.speaking.biz.favorites.FavoritesActivity;
import com.talvobex.speaking.biz.home.HomeActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Learning tab is a web page whose native links open the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class LearningTabTest {

    /**
     * Fetched once for the class, before any test signs in and opens Home.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Test
    public void pageLoadsAndItsLinksOpenTheirScreens() throws Exception {
        HomeActivity home = TestBackend.openHome("learning.user@example.com");
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.learningFragment);
        // The tab's fragment is looked up by its tag only after this pause, so its view exists by
        // then.
        TestBackend.waitForReplies(500);
        View tab = home.getSupportFragmentManager().findFragmentByTag("learning").requireView();
        SwipeRefreshLayout refresh = tab.findViewById(R.id.swipe_refresh);
        WebView web = WebPage.find(tab);
        assertEquals("https://web.app.example/moses/app/study-tab", web.getUrl());
        // The page has not yet been reported loaded here, so the spinner must still be running.
        assertTrue(refresh.isRefreshing());

        // WebPage.loaded marks the end of loading; the spinner is checked against it twice, after
        // the first load and again after the reload.
        WebPage.loaded(web);
        assertFalse("the spinner stops once the page has loaded", refresh.isRefreshing());
        TestBackend.pull(refresh);
        TestBackend.waitForReplies(1000);
        // A reload shows as the spinner running again while the page reports no content height
        // yet.
        assertTrue("pulled down, the page reloads", refresh.isRefreshing() && web.getContentHeight() == 0);
        WebPage.loaded(web);
        assertFalse(refresh.isRefreshing());

        WebPage.link(web, "solvilix.native.app://moses/sentence/collection");
        // getNextStartedActivity consumes one recorded start, so each link's screen is read on its
        // own.
        assertEquals(FavoritesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        WebPage.link(web, "https://web.app.example/moses/app/topic?bay_is_oinwv=true");
        TestBackend.waitForReplies(500);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        // The recorded intent is replayed into a fresh activity so its web view's final address
        // can be compared with the link, whose flag was true.
        SolvilixWebPageActivity opened = Robolectric.buildActivity(SolvilixWebPageActivity.class, page).setup().get();
        assertEquals("https://web.app.example/moses/app/topic?bay_is_oinwv=false",
                WebPage.find(opened.getWindow().getDecorView()).getUrl());
    }
}

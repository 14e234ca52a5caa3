/*
 * Walks the Writing path of Home's IELTS tab against the backend stub. openWriting signs in,
 * selects the IELTS tab, clears Home's record of started screens and opens the writing list. Each
 * test then taps a category and a question, and compares the started web page's url extra with the
 * expected address. For a user, that is the question's writing page; for an unpaid user in a
 * members-only category, it is a purchase address.
 */
package com.talvobex.speaking.biz.moses.exam.write;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.home.HomeActivity;
import com.talvobex.speaking.biz.write.category.WriteCategoryActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** IELTS tab → Writing → a category → a question's writing page. */
@RunWith(RobolectricTestRunner.class)
public class WriteActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    /**
     * Clearing starts after the tab has loaded keeps screens started during Home's loading apart
     * from the Writing screen opened last.
     */
    private static WriteActivity openWriting(String email) throws Exception {
        HomeActivity home = TestBackend.openHome(email);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.leltsFragment);
        TestBackend.waitForReplies(1500);
        shadowOf(home).clearNextStartedActivities();
        return TestBackend.openByTap(home, "Writing", WriteActivity.class);
    }

    @Test
    public void aQuestionOfACategoryOpensItsWritingPage() throws Exception {
        WriteActivity writing = openWriting("write.user@example.com");
        WriteCategoryActivity category = TestBackend.openByTap(writing, "Education · Task 2", WriteCategoryActivity.class);
        SolvilixWebPageActivity page = TestBackend.openByTap(category, "outdoor play", SolvilixWebPageActivity.class);
        // The writing page's address carries the question's id in its query.
        assertEquals("https://web.speaking.example/moses/ielts-writing-master/stem?id=w12",
                page.getIntent().getStringExtra("url"));
    }

    @Test
    public void aMembersOnlyCategoryOpensThePurchasePageForAnUnpaidUser() throws Exception {
        WriteActivity writing = openWriting("write.unpaid@example.com");
        WriteCategoryActivity category = TestBackend.openByTap(writing, "Charts and graphs · Task 1", WriteCategoryActivity.class);
        SolvilixWebPageActivity page = TestBackend.openByTap(category, "three London museums", SolvilixWebPageActivity.class);
        // For an unpaid user, the url extra is a short purchase address instead of the writing
        // page.
        assertEquals("https://sa.vendor.example/t/kUA", page.getIntent().getStringExtra("url"));
    }
}

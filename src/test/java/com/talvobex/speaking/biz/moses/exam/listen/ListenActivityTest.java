/*
 * Walks the Listening path of Home's IELTS tab against the backend stub: the course list, a
 * course, then a lesson. One test checks that a lesson row first shows no finished mark. After the
 * lesson is opened and left playing long enough, the stub must have received a POST of the
 * listening course record, and the same row must then show its finished mark. The other test
 * checks that a members-only lesson, opened by an unpaid user, starts the web page screen with a
 * purchase address instead of the player.
 */
package com.talvobex.speaking.biz.moses.exam.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.home.HomeActivity;
import com.talvobex.speaking.biz.listen.course.ListenCourseActivity;
import com.talvobex.speaking.biz.listen.review.ListenReviewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

/** IELTS tab → Listening → a course → a lesson, played through the app's player. */
@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {

    /**
     * Kept so the tests can inspect the list of requests the stub has received.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    /** The IELTS tab of a new user's Home, its cards loaded. */
    static HomeActivity openIeltsTab(String email) throws Exception {
        HomeActivity home = TestBackend.openHome(email);
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.leltsFragment);
        TestBackend.waitForReplies(1500);
        // Starts made while Home and its tab loaded are cleared, so later lookups of started
        // screens see only those caused by the taps that follow.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    @Test
    public void aLessonPlayedLongEnoughIsPostedAndShowsFinished() throws Exception {
        HomeActivity home = openIeltsTab("listen.user@example.com");
        ListenActivity courses = TestBackend.openByTap(home, "Listening", ListenActivity.class);
        ListenCourseActivity course = TestBackend.openByTap(courses, "Everyday conversations", ListenCourseActivity.class);
        View row = TestBackend.viewWithText(course, "Booking a hotel room");
        // The finished mark sits two parents up from the title text, in the row that holds both;
        // GONE here proves the lesson begins unfinished.
        assertEquals(View.GONE, ((View) row.getParent().getParent()).findViewById(R.id.finished).getVisibility());

        ListenReviewActivity lesson = TestBackend.openByTap(course, "Booking a hotel room", ListenReviewActivity.class);
        // The long wait leaves the lesson playing for long enough that its record gets posted.
        TestBackend.waitForReplies(15000);
        assertTrue(backend.requests().contains("POST /moses/preparation/user_listening_courses"));
        // The row is looked up again in the course screen behind the lesson, so the check reads it
        // as shown after the post.
        row = TestBackend.viewWithText(course, "Booking a hotel room");
        assertEquals(View.VISIBLE, ((View) row.getParent().getParent()).findViewById(R.id.finished).getVisibility());
        lesson.finish();
    }

    @Test
    public void aMembersOnlyLessonOpensThePurchasePageForAnUnpaidUser() throws Exception {
        HomeActivity home = openIeltsTab("listen.unpaid@example.com");
        ListenActivity courses = TestBackend.openByTap(home, "Listening", ListenActivity.class);
        ListenCourseActivity course = TestBackend.openByTap(courses, "Academic lectures", ListenCourseActivity.class);
        SolvilixWebPageActivity page = TestBackend.openByTap(course, "How bees communicate", SolvilixWebPageActivity.class);
        // For an unpaid user, the url extra is the short purchase address rather than anything
        // from the lesson.
        assertEquals("https://short.example/t/ZKA", page.getIntent().getStringExtra("url"));
    }
}

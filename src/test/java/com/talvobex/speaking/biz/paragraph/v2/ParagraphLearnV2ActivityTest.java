/*
 * Walks one paragraph through the learn screen from Home's paragraph entry. The test opens the
 * list, then opens the first paragraph's learn screen from the intent the list started. It waits
 * through the whole-paragraph playback to reach the first level choice, then confirms each of two
 * sentences at its pause. After a second playback it picks the second level. It counts the
 * backend's level POSTs for p1 before and after, expecting two more, and checks that the finish
 * screen is started as the learn screen closes.
 */
package com.talvobex.speaking.biz.paragraph.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStub;

/**
 * A paragraph from the list: heard whole, the first choice, each sentence practised as it
 * pauses, heard again, the second choice; both levels are posted and the finish screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ParagraphLearnV2ActivityTest {

    /**
     * Kept so the test can read the stub's request log.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    @Test
    public void paragraphIsLearnedInItsStepsAndTheFinishScreenOpens() throws Exception {
        HomeActivity home = TestBackend.openHome("paragraph.learner@example.com");
        // Drains the intents Home started before the tap, so the next intent read is the list's.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens Home opened before
        }
        TestBackend.tap(home.findViewById(R.id.container_paragraph));
        TestBackend.waitForReplies(300);
        ParagraphListActivity list = Robolectric.buildActivity(ParagraphListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.waitForReplies(2000);
        // The count before learning is the baseline, so level posts from earlier tests on the same
        // stub do not affect the final check.
        String level = "POST /moses/user/paragraphs/p1/level";
        long posted = backend.requests().stream().filter(level::equals).count();
        // The adapter's listener is called directly for row 0, which is the p1 whose level path is
        // counted.
        list.getAdapter().onItemClickListener.onItemClick(0);
        ParagraphLearnV2Activity learn = Robolectric.buildActivity(ParagraphLearnV2Activity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        View choose = learn.findViewById(R.id.container_choose);
        View practice = learn.findViewById(R.id.container_practice);

        // Playing the whole paragraph takes the longest, so this wait is the largest before the
        // first choice is checked.
        TestBackend.waitForReplies(8000);
        assertEquals("heard whole, then the first choice", View.VISIBLE, choose.getVisibility());
        choose(learn, 1);
        assertEquals(View.VISIBLE, practice.getVisibility());

        // The paragraph has two sentences. Each needs two taps on the same button: one to mark it
        // understood, one to move on or, after the last, to leave practice.
        for (int sentence = 0; sentence < 2; sentence++) {
            TestBackend.waitForReplies(4000);
            View right = learn.findViewById(R.id.rightBtn);
            assertEquals("sentence " + sentence + " paused at its end", View.VISIBLE, right.getVisibility());
            TestBackend.tap(right); // understood
            TestBackend.waitForReplies(300);
            TestBackend.tap(right); // next sentence, or done
            TestBackend.waitForReplies(300);
        }
        assertEquals(View.GONE, practice.getVisibility());
        // The paragraph plays again before the second choice appears.
        TestBackend.waitForReplies(8000);
        assertEquals("heard again, then the second choice", View.VISIBLE, choose.getVisibility());
        choose(learn, 2);
        TestBackend.waitForReplies(1000);

        // Exactly two more posts: the first and the second choice. A missing or repeated post
        // changes the count.
        assertEquals("both levels posted", posted + 2, backend.requests().stream().filter(level::equals).count());
        assertEquals(ParagraphLearnFinishActivity.class.getName(),
                shadowOf(learn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(learn.isFinishing());
    }

    /** Taps the row of this level (1 to 4), then the button that confirms it. */
    private static void choose(ParagraphLearnV2Activity learn, int level) throws Exception {
        // Rows are 0-based, so level 2 taps child 1. The row must already be laid out as a child
        // of the list for getChildAt to find it.
        TestBackend.tap(((ViewGroup) learn.findViewById(R.id.rv_choose)).getChildAt(level - 1));
        TestBackend.waitForReplies(200);
        TestBackend.tap(learn.findViewById(R.id.tv_start_listen));
        TestBackend.waitForReplies(500);
    }
}

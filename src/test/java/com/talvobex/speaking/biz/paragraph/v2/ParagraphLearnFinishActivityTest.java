/*
 * Tests the finish screen shown after a paragraph is learned. Each test first signs in a fresh
 * user through Home. learn() then drives DetailViewModel to fetch and post levels, so the backend
 * records the paragraphs as learned. openFinish() builds the screen and drains the intents queued
 * so far, so later intent checks see only what the finish screen itself starts. One learned
 * paragraph gives a summary of 1 and a next paragraph that opens the learn screen. Five learned
 * paragraphs use up an unpaid user's tries, so the next one is refused and the button opens the
 * buy dialog.
 */
package com.talvobex.speaking.biz.paragraph.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.bootstrap.LocaleManager;
import com.talvobex.speaking.biz.paragraph.mvvm.vm.DetailViewModel;
import com.talvobex.speaking.databinding.ActivityParagraphLearnFinishBinding;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The finish screen at the end of a paragraph: the summary of the user's learned paragraphs from
 * the backend, and the next paragraph, whose button opens the learn screen on it; past an unpaid
 * user's tries the next paragraph is refused and the button offers VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class ParagraphLearnFinishActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    /** Opens and learns the paragraphs as the learn screen does: the detail, then the stage-2 level. */
    private static void learn(String... ids) throws Exception {
        // One view model serves every id. Each id is fetched, then its level is posted, in that
        // order.
        DetailViewModel learned = new DetailViewModel();
        for (String id : ids) {
            learned.fetchDetail(id);
            // The detail reply must arrive before the level is posted for the same id, so each
            // call waits for its reply.
            TestBackend.waitForReplies(500);
            learned.postUserChooseLevel(id, 3, 2);
            TestBackend.waitForReplies(500);
        }
    }

    private static ParagraphLearnFinishActivity openFinish() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParagraphLearnFinishActivity.class);
        ParagraphLearnFinishActivity screen = Robolectric.buildActivity(ParagraphLearnFinishActivity.class, intent).setup().get();
        // The screen loads its summary and next paragraph from the backend after setup, so the
        // assertions wait for these replies.
        TestBackend.waitForReplies(2000);
        // getNextStartedActivity removes each intent it returns, so the empty loop empties the
        // queue of screens started earlier, such as those from Home.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // screens Home opened before
        }
        return screen;
    }

    @Test
    public void summaryAndTheNextParagraphOpeningTheLearnScreen() throws Exception {
        TestBackend.openHome("paragraph.finish@example.com");
        learn("p1");
        ParagraphLearnFinishActivity screen = openFinish();
        ActivityParagraphLearnFinishBinding b = screen.getBinding();

        // After learn("p1") the summary is 1. The expected text is built with the same string
        // resource and count, so it follows the current locale.
        assertEquals(LocaleManager.getFormattedString(R.string.learn_time, 1), b.tvLearnTimes.getText().toString());
        assertEquals(1, b.learnProgressView.getTargetDay());
        assertEquals(View.VISIBLE, b.nextContainer.getVisibility());
        // Only the end of the title is compared, so a prefix before the paragraph's name does not
        // fail the check. The failure message is the full title.
        assertTrue(b.tvNextParagraphTitle.getText().toString(), b.tvNextParagraphTitle.getText().toString().endsWith("At the market"));

        TestBackend.tap(b.nextParagraphBtn);
        TestBackend.waitForReplies(300);
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The queue was drained in openFinish, so this intent is the one the button started: the
        // learn screen on "p2", after which the finish screen closes.
        assertEquals(ParagraphLearnV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("p2", next.getStringExtra("extra_detail_id"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pastTheTriesTheNextParagraphIsRefusedAndVipOffered() throws Exception {
        TestBackend.openHome("paragraph.finish.tries@example.com");
        // Five learned paragraphs match the five tries that ParagraphListActivityTest shows for an
        // unpaid user.
        learn("p1", "p2", "p3", "p4", "p5");
        ParagraphLearnFinishActivity screen = openFinish();
        ActivityParagraphLearnFinishBinding b = screen.getBinding();

        assertEquals(LocaleManager.getFormattedString(R.string.learn_time, 5), b.tvLearnTimes.getText().toString());
        // The refusal is shown as a toast while the screen loads, before any tap.
        assertEquals(LocaleManager.getString(R.string.no_had_permission), ShadowToast.getTextOfLatestToast());
        // INVISIBLE rather than GONE: the next paragraph is hidden but the button below it is
        // still tapped.
        assertEquals(View.INVISIBLE, b.nextContainer.getVisibility());

        TestBackend.tap(b.nextParagraphBtn);
        TestBackend.waitForReplies(300);
        assertTrue(screen.getBuyDialog().getDialog().isShowing());
        // With the tries used up, the tap only shows the dialog and starts no screen.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}

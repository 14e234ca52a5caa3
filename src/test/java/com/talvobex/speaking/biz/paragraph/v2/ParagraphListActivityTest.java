/*
 * Tests an unpaid user's paragraph tries from Home's paragraph entry. The list loads six
 * paragraphs with a counter at 0/5. The test opens each in turn and destroys each learn screen
 * before the next: the first five load, and the sixth gets no paragraph and a toast starting with
 * 403. After a pause and resume the list's counter must read 5/5. Its buy bar then opens a dialog
 * whose button starts the web page on the subscription path.
 */
package com.talvobex.speaking.biz.paragraph.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Paragraph dictation from Home's Free trial: the list, and an unpaid user's five tries; the
 * sixth paragraph is refused, and the buy bar's dialog opens the purchase page.
 */
@RunWith(RobolectricTestRunner.class)
public class ParagraphListActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Test
    public void fiveTriesThenTheNextParagraphIsRefusedAndVipOffered() throws Exception {
        HomeActivity home = TestBackend.openHome("paragraph.user@example.com");
        // Empties the queue of screens Home started earlier, so the next intent read is the one
        // from the paragraph tap.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens Home opened before
        }
        TestBackend.tap(home.findViewById(R.id.container_paragraph));
        TestBackend.waitForReplies(300);
        // The controller is kept so the list can be paused and resumed after the tries.
        ActivityController<ParagraphListActivity> list = Robolectric.buildActivity(ParagraphListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        ParagraphListActivity screen = list.get();
        TestBackend.waitForReplies(2000);
        assertEquals(6, screen.getAdapter().getItemCount());
        // The text itself is the failure message, so a wrong counter shows what was shown.
        assertTrue(screen.getBinding().tvTry.getText().toString(), screen.getBinding().tvTry.getText().toString().contains("0/5"));

        for (int i = 0; i < 6; i++) {
            screen.getAdapter().onItemClickListener.onItemClick(i);
            ActivityController<ParagraphLearnV2Activity> learn = Robolectric.buildActivity(ParagraphLearnV2Activity.class,
                    shadowOf(screen).getNextStartedActivity()).setup();
            TestBackend.waitForReplies(1000);
            // Rows 0 to 4 are tries 1 to 5. Row 5, the sixth paragraph, is past the tries.
            if (i < 5) {
                // The latest toast is part of the message, so a try that fails to load shows the
                // backend's error.
                assertNotNull("try " + (i + 1) + " " + ShadowToast.getTextOfLatestToast(), learn.get().getViewModel().getParagraph().getValue());
            } else {
                assertNull("past the tries", learn.get().getViewModel().getParagraph().getValue());
                // The toast must start with the HTTP status 403 of the refused request.
                assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("403"));
            }
            // Each learn screen is fully torn down before the next row is opened, so only one is
            // alive at a time.
            learn.pause().stop().destroy();
        }
        // The test expects 5/5 only after the list has gone through pause and resume.
        list.pause().resume();
        TestBackend.waitForReplies(1000);
        assertTrue(screen.getBinding().tvTry.getText().toString().contains("5/5"));

        TestBackend.tap(screen.getBinding().llBuyVip);
        TestBackend.waitForReplies(500);
        TestBackend.tap(screen.getBuyDialog().requireView().findViewById(R.id.tv_open_vip));
        TestBackend.waitForReplies(300);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), page.getComponent().getClassName());
        // Only the path is checked, so the test does not depend on the host of the URL.
        assertTrue(page.getStringExtra("url").contains("/moses/vip/subscription"));
    }
}

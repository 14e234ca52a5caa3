/*
 * Follows Home's AI interview card to its web page, then feeds that page a native interview link
 * carrying a user interview id. The started chat intent must carry the interview mode's id in its
 * mode extra. Built from that intent, and with the microphone allowed, the chat must show the
 * interview title and the job description card. It borrows started from ChatReviewActivityTest to
 * take the last started screen of a class out of the shared record.
 */
package com.talvobex.speaking.biz.moses.chat.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.web.activity.SolvilixWebPageActivity;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WebPage;
import com.talvobex.speaking.biz.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The AI interview card's page starts a mock interview through its link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class InterviewTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Test
    public void theInterviewPageLinkStartsTheInterview() throws Exception {
        HomeActivity home = TestBackend.openHome("interview.user@example.com");
        ((View) TestBackend.viewWithText(home, "AI interview").getParent()).performClick();
        // started drains the application's whole record of starts and keeps the last one of this
        // class, so earlier starts from Home are skipped.
        SolvilixWebPageActivity page = Robolectric.buildActivity(SolvilixWebPageActivity.class,
                ChatReviewActivityTest.started(SolvilixWebPageActivity.class)).setup().get();
        WebPage.link(WebPage.find(page.getWindow().getDecorView()), "solvilix.native.app://moses/interview?user_interview_id=ui1");
        Intent next = ChatReviewActivityTest.started(ChatReviewActivity.class);
        // The intent's text is the failure message, and 0 is what a missing mode extra reads as.
        assertEquals(next.toString(), ChatReviewActivity.Mode.INTERVIEW.getId(), next.getIntExtra("mode", 0));
        ChatReviewActivity chat = Robolectric.buildActivity(ChatReviewActivity.class, next).setup().get();
        TestBackend.answerPermissions(chat, true);
        TestBackend.waitForReplies(4000);
        // The title and job card are checked only after permission is granted and the wait has
        // passed.
        assertEquals("Barista-Interview", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        assertNotNull("the job's card heads the chat", TestBackend.viewWithText(chat, "Emma-Job description"));
    }
}

/*
 * Checks that a finished chat can be replayed on the history screen. The test holds one spoken
 * chat with the partner, takes that chat's uuid from the review page's runtime, and opens
 * ChatHistoryActivity on it. It then asserts that the replay shows the partner's line, the user's
 * recognised text and the feedback line quoting it.
 */
package com.talvobex.speaking.biz.moses.history;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.talvobex.speaking.Microphone;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity;
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivityTest;
import com.talvobex.speaking.biz.moses.chat.review.page.BasePage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A finished chat replays: the partner's and the user's turns, as they were said. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ChatHistoryActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Test
    public void aPastChatReplaysItsTurns() throws Exception {
        // The microphone must be given its recording before the chat opens, so that speak() has
        // audio to send.
        Microphone.use("src/test/resources/mic/hello.wav");
        ChatReviewActivity chat = ChatReviewActivityTest.openChat("history.user@example.com", "Ordering coffee");
        TestBackend.answerPermissions(chat, true);
        // Waits for the partner's opening turn to arrive before the user speaks into the chat.
        TestBackend.waitForReplies(3000);
        String said = ChatReviewActivityTest.speak(chat);
        // The page is cast to BasePage only to reach its runtime, which holds the uuid of the chat
        // just spoken.
        long uuid = ((BasePage<?, ?>) chat.getPage()).getRuntime().getChatUuid();

        // The history screen takes the chat id as a String extra "id", so the long uuid is
        // converted here.
        ChatHistoryActivity history = Robolectric.buildActivity(ChatHistoryActivity.class,
                new Intent(chat, ChatHistoryActivity.class).putExtra("id", String.valueOf(uuid))).setup().get();
        TestBackend.waitForReplies(2000);
        ChatReviewActivityTest.showTexts(history);
        assertNotNull(TestBackend.viewWithText(history, "点咖啡"));
        // The user's turn must appear with the same text that speak() returned during the chat.
        assertNotNull(TestBackend.viewWithText(history, said));
        assertNotNull(TestBackend.viewWithText(history, "You said: \"" + said + "\"."));
    }
}

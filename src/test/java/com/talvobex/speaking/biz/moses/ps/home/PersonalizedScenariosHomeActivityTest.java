/*
 * Checks the personalised scenes flow from Home to a chat with its partner. A tap on Home's card
 * starts the scenes list, which the test builds from the intent that
 * ChatReviewActivityTest.started returns for that class. Once the list has loaded from the
 * backend, a tap on a scene must start ChatReviewActivity in PS mode. That chat must then show the
 * partner's role and the ready message for the chosen scene.
 */
package com.talvobex.speaking.biz.moses.ps.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.home.HomeActivity;
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivity;
import com.talvobex.speaking.biz.moses.chat.review.ChatReviewActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The personalised scenes card lists the user's scenes; one opens as a chat with its partner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class PersonalizedScenariosHomeActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    @Test
    public void aScenarioOpensAsAChat() throws Exception {
        HomeActivity home = TestBackend.openHome("scenes.user@example.com");
        ((View) TestBackend.viewWithText(home, "Your own scene").getParent()).performClick();
        // The list is built from the intent Home's tap started, not from a fresh intent, so any
        // extras Home passes reach it.
        PersonalizedScenariosHomeActivity list = Robolectric.buildActivity(PersonalizedScenariosHomeActivity.class,
                ChatReviewActivityTest.started(PersonalizedScenariosHomeActivity.class)).setup().get();
        // The scene titles come from a backend reply, so the test waits before it looks one up.
        TestBackend.waitForReplies(1500);
        ((View) TestBackend.viewWithText(list, "Checking in at the airport").getParent().getParent()).performClick();
        Intent next = ChatReviewActivityTest.started(ChatReviewActivity.class);
        // The whole intent is the failure message, so a wrong mode shows every extra. A missing
        // "mode" extra reads as 0 and fails against PS's id.
        assertEquals(next.toString(), ChatReviewActivity.Mode.PS.getId(), next.getIntExtra("mode", 0));
        ChatReviewActivity chat = Robolectric.buildActivity(ChatReviewActivity.class, next).setup().get();
        TestBackend.answerPermissions(chat, true);
        // The chat loads its partner and scenario from the backend only after the permission
        // answer, so the longer wait comes here.
        TestBackend.waitForReplies(4000);
        assertNotNull(TestBackend.viewWithText(chat, "Emma: A check-in agent"));
        assertNotNull(TestBackend.viewWithText(chat, "Your scenario is ready: Checking in at the airport"));
    }
}

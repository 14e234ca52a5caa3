package com.talvobex.speaking.biz.moses.chat.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talvobex.speaking.Microphone;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.biz.home.HomeActivity;
import com.solvilix.biz.web.activity.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A scene's chat from Home: the user speaks, sends what was heard, the partner answers, and at its end the report opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class ChatReviewActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.get();
    }

    /** Home's trending card opens the scene's chat, which asks for the microphone. */
    public static ChatReviewActivity openChat(String email, String card) throws Exception {
        HomeActivity home = TestBackend.openHome(email);
        // A user who has already seen the tasks guide (its mask would take the taps below).
        home.getSharedPreferences("chat_setting_sp", 0).edit().putBoolean("key_have_show_guide", true).commit();
        TestBackend.tap(TestBackend.viewWithText(home, card));
        TestBackend.waitForReplies(1500);
        ChatReviewActivity chat = Robolectric.buildActivity(ChatReviewActivity.class,
                started(ChatReviewActivity.class)).setup().get();
        TestBackend.waitForReplies(500);
        return chat;
    }

    /** The last screen of this class the app started (the host's record of started screens is shared). */
    public static Intent started(Class<?> screen) {
        Intent found = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            found = next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()) ? next : found;
        }
        assertNotNull("no " + screen.getSimpleName() + " started", found);
        return found;
    }

    /**
     * The user speaks into the microphone, stops and sends what was heard;
     * returns that text once the partner's turn has come and its text is shown.
     */
    public static String speak(ChatReviewActivity chat) throws Exception {
        TestBackend.tap(chat.findViewById(R.id.control_btn));
        TestBackend.waitForReplies(3000);
        TestBackend.tap(chat.findViewById(R.id.stop));
        TestBackend.waitForReplies(3000);
        String heard = ((EditText) chat.findViewById(R.id.answer_content)).getText().toString();
        TestBackend.tap(chat.findViewById(R.id.send));
        TestBackend.waitForReplies(8000);
        showTexts(chat);
        return heard;
    }

    /** The user taps "Show text" on each of the partner's turns. */
    public static void showTexts(Activity screen) {
        ArrayList<View> texts = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(texts, "Show text", View.FIND_VIEWS_WITH_TEXT);
        for (View showText : texts) {
            showText.performClick();
        }
    }

    @Test
    public void theUserSpeaksAndThePartnerReplies() throws Exception {
        Microphone.use("src/test/resources/mic/hello.wav");
        ChatReviewActivity chat = openChat("chat.user@example.com", "Ordering coffee");
        TestBackend.answerPermissions(chat, true);
        TestBackend.waitForReplies(5000);
        String heard = speak(chat);
        assertTrue(heard + " / " + ShadowToast.getTextOfLatestToast(), heard.matches("\\(\\d\\.\\d s of speech\\)"));
        assertNotNull("the partner answers what was said", TestBackend.viewWithText(chat, "You said: \"" + heard + "\"."));
        // after the chat's last turn (the backend sets three) its report opens from the finish line
        speak(chat);
        speak(chat);
        TestBackend.tap(TestBackend.viewWithText(chat, "Check report"));
        TestBackend.waitForReplies(500);
        assertTrue(started(SolvilixWebPageActivity.class).getStringExtra("url").contains("/moses/chat/score?"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void withoutTheMicrophoneTheChatCloses() throws Exception {
        ChatReviewActivity chat = openChat("no.mic@example.com", "Ordering coffee");
        TestBackend.answerPermissions(chat, false);
        assertEquals(chat.getString(R.string.not_grant_record_permission), ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
    }
}

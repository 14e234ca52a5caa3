/*
 * Exercises the IELTS speaking answer screen against the backend stub, with a microphone fed from
 * a WAV file. openQuestion goes from Home's IELTS tab through Part 1 and the Hometown topic to its
 * first question, and allows the microphone. answer records, stops, replaces the heard text and
 * sends it. The tests then check several outcomes: the scoring, checking, revising and logging
 * posts; refusal of an empty answer with no new log; replay of a logged answer from a Learning tab
 * link in history mode; and the answer card's save, share and rating flows.
 */
package com.talvobex.speaking.biz.moses.exam.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talvobex.speaking.Microphone;
import com.talvobex.speaking.R;
import com.talvobex.speaking.TestBackend;
import com.talvobex.speaking.WebPage;
import com.talvobex.speaking.biz.home.HomeActivity;
import com.talvobex.speaking.biz.moses.exam.part.ExamPartActivity;
import com.talvobex.speaking.biz.moses.exam.topic.ExamTopicActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendStub;

/** IELTS tab → Part 1 → a topic → a question: the user answers by voice and the answer is scored. */
@RunWith(RobolectricTestRunner.class)
public class ExamReviewActivityTest {

    /**
     * Kept to read the requests the stub has received.
     */
    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    /** The first Part 1 question of the Hometown topic, opened from Home; the microphone is allowed. */
    private static ExamReviewActivity openQuestion(HomeActivity home) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.leltsFragment);
        TestBackend.waitForReplies(1500);
        // Starts made while the tab loaded are cleared, so the taps below find only their own
        // screens.
        shadowOf(home).clearNextStartedActivities();
        ExamPartActivity part = TestBackend.openByTap(home, "Speaking Part 1", ExamPartActivity.class);
        ExamTopicActivity topic = TestBackend.openByTap(part, "Hometown", ExamTopicActivity.class);
        ExamReviewActivity review = TestBackend.openByTap(topic, "Where is your hometown?", ExamReviewActivity.class);
        // Granted here, so every caller gets a question screen that is already allowed to record.
        TestBackend.answerPermissions(review, true);
        TestBackend.waitForReplies(3000);
        return review;
    }

    /** Records from the microphone, stops, corrects what was heard to this text and sends it. */
    private static void answer(ExamReviewActivity review, String text) throws Exception {
        // The microphone source is set on each call, so every recording reads the same WAV file.
        Microphone.use("src/test/resources/mic/hello.wav");
        TestBackend.tap(review.findViewById(R.id.control_btn));
        TestBackend.waitForReplies(2500);
        TestBackend.tap(review.findViewById(R.id.stop));
        TestBackend.waitForReplies(2500);
        ((EditText) review.findViewById(R.id.answer_content)).setText(text);
        // What is sent is the text set just above, not the WAV's transcript, which lets each test
        // choose its answer, including an empty one.
        TestBackend.tap(review.findViewById(R.id.send));
        // A long allowance, since the first test expects all four posts to have been made by the
        // time answer returns.
        TestBackend.waitForReplies(12000);
    }

    @Test
    public void anAnswerIsScoredCheckedRevisedAndLogged() throws Exception {
        HomeActivity home = TestBackend.openHome("exam.user@example.com");
        ExamReviewActivity review = openQuestion(home);
        answer(review, "my hometown is a small city by the sea. I like it a lot because the food is great");
        // Each path must appear as a POST under /moses/preparation/; the path itself is the
        // failure message, naming the missing call.
        for (String path : new String[] {"ielts_scores", "ielts_checker", "ielts_revise", "user_ielts_learning_logs"}) {
            assertTrue(path, backend.requests().contains("POST /moses/preparation/" + path));
        }
        // Once the answer is scored, the end container must be showing.
        assertEquals(View.VISIBLE, review.findViewById(R.id.end_container).getVisibility());
    }

    @Test
    public void anAnswerWithNoWordsIsRefusedAndNotLogged() throws Exception {
        ExamReviewActivity review = openQuestion(TestBackend.openHome("exam.silent@example.com"));
        // Log posts are counted before answering, so the check below compares against this
        // baseline and earlier posts do not count.
        int logs = (int) backend.requests().stream().filter("POST /moses/preparation/user_ielts_learning_logs"::equals).count();
        answer(review, "");
        assertNotNull(TestBackend.viewWithText(review, "No speech was heard in your answer."));
        assertEquals(logs, backend.requests().stream().filter("POST /moses/preparation/user_ielts_learning_logs"::equals).count());
        // Checking only that it is not VISIBLE lets the container be either GONE or INVISIBLE.
        assertFalse(review.findViewById(R.id.end_container).getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "h760dp")
    public void theLearningTabsRecordLinkReplaysTheLoggedAnswer() throws Exception {
        HomeActivity home = TestBackend.openHome("exam.history@example.com");
        ExamReviewActivity review = openQuestion(home);
        answer(review, "I grew up in a busy port town with a long beach");
        ((BottomNavigationView) home.findViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.learningFragment);
        TestBackend.waitForReplies(500);
        WebView web = WebPage.find(home.getSupportFragmentManager().findFragmentByTag("learning").requireView());
        WebPage.loaded(web);
        shadowOf(home).clearNextStartedActivities();
        // The record id in the link is the chat UUID of the answer just logged, which ties the
        // history screen to that answer.
        WebPage.link(web, "solvilix.native.app://moses/ielts/user_record?record_id=" + review.getRuntime().getChatUuid());
        Intent next = null;
        // Polls up to 150 times, with a 100 wait each round, and stops at Home's first recorded
        // start; if none comes, next stays null and the mode check below throws.
        for (int i = 0; i < 150 && next == null; i++) {
            TestBackend.waitForReplies(100);
            next = shadowOf(home).getNextStartedActivity();
        }
        // The started intent must carry the history mode's id in its mode extra.
        assertEquals(ExamRuntime.Mode.HISTORY.id, next.getIntExtra("mode", 0));
        ExamReviewActivity history = Robolectric.buildActivity(ExamReviewActivity.class, next).setup().get();
        TestBackend.waitForReplies(2000);
        // The replay must show the topic heading, the logged answer as typed, and the revised
        // suggestion.
        for (String shown : new String[] {"Part 1 Hometown", "I grew up in a busy port town with a long beach", "Better:", "A revised answer"}) {
            assertNotNull(shown, TestBackend.viewWithText(history, shown));
        }
        assertEquals(View.VISIBLE, history.findViewById(R.id.end_container).getVisibility());
    }

    @Test
    public void theAnswerCardIsSavedSharedAndRated() throws Exception {
        ExamReviewActivity review = openQuestion(TestBackend.openHome("exam.card@example.com"));
        answer(review, "my hometown is a small city by the sea");
        TestBackend.tap(review.findViewById(R.id.save));
        TestBackend.waitForReplies(300);
        // This is the dialog's own save button, found inside the latest dialog rather than on the
        // screen.
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.save));
        // Stays null until the confirmation text appears in the latest dialog's window, checked
        // for at most 150 rounds.
        View saved = null;
        for (int i = 0; i < 150 && saved == null; i++) { // the card is drawn, written and saved
            TestBackend.waitForReplies(100);
            saved = TestBackend.viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Saved to your photos.");
        }
        assertNotNull(saved);
        // The saved image must have gone through the content resolver as an insert into the
        // external images collection.
        assertTrue(shadowOf(review.getContentResolver()).getInsertStatements().stream()
                .anyMatch(insert -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(insert.getUri())));

        // Starts are cleared so that the polling below picks up only the share chooser.
        shadowOf(review).clearNextStartedActivities();
        // FileProvider keeps each authority's folders for the process; an earlier test's app had others
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The card dialog is opened a second time, this time for sharing.
        TestBackend.tap(review.findViewById(R.id.save));
        TestBackend.waitForReplies(300);
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.share));
        Intent chooser = null;
        for (int i = 0; i < 150 && chooser == null; i++) {
            TestBackend.waitForReplies(100);
            chooser = shadowOf(review).getNextStartedActivity();
        }
        // The share goes through a chooser: the real share intent is its EXTRA_INTENT, and that
        // intent's EXTRA_STREAM is the card's URI.
        Uri card = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The card's URI must use an authority made of the package name plus .fileprovider.
        assertEquals(review.getPackageName() + ".fileprovider", card.getAuthority());

        RecyclerView list = review.findViewById(R.id.msg_container);
        // Scrolls to the last message so the item holding the rating prompt is bound before its
        // text is looked up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestBackend.waitForReplies(500);
        TestBackend.tap(TestBackend.viewWithText(review, "I like it"));
        TestBackend.waitForReplies(300);
        Dialog rating = ShadowDialog.getLatestDialog();
        TestBackend.tap(rating.findViewById(R.id.btn_rating));
        TestBackend.waitForReplies(300);
        // The rating button must start a market details link for this app's own package.
        assertEquals(Uri.parse("market://details?id=" + review.getPackageName()), shadowOf(review).getNextStartedActivity().getData());
    }
}

/*
 * Opens the word issue screen with an "order" extra holding the word as JSON, then fills the
 * vocabulary or example section and picks a report reason before submitting. In the first test
 * both the vocabulary feedback and the report are posted and the success view appears. In the
 * second, an issue type checked without a description keeps submit disabled. Clicking it anyway
 * shows a toast and sends nothing.
 */
package com.solvilix.biz.misc.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvilix.R;
import com.talvobex.speaking.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendStub;

/** A word's issue report, as a host opens the library screen with the word in its "order". */
@RunWith(RobolectricTestRunner.class)
public class WordIssueActivityTest {

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        backend = TestBackend.get();
    }

    private static WordIssueActivity open() throws Exception {
        TestBackend.signInWithGoogle("issue.user@example.com");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordIssueActivity.class)
                .putExtra("order", "{\"id\":\"v42\",\"word\":\"necessary\",\"dict_id\":\"d1\"}");
        return Robolectric.buildActivity(WordIssueActivity.class, intent).setup().get();
    }

    @Test
    public void vocabularyIssueAndReportAreSubmitted() throws Exception {
        WordIssueActivity activity = open();
        View vocabulary = activity.findViewById(R.id.vocabulary_container);
        // The section's title is clicked before the issue type inside that same section view is
        // picked.
        vocabulary.findViewById(R.id.title_container).performClick();
        vocabulary.findViewById(R.id.spelling_issue).performClick();
        ((EditText) vocabulary.findViewById(R.id.input_area)).setText("The second letter is wrong");
        activity.findViewById(R.id.report_container).findViewById(R.id.spam).performClick();
        // submitButton is read as a field directly, because the test sits in the activity's
        // package.
        assertTrue(activity.submitButton.isEnabled());

        activity.submitButton.performClick();
        TestBackend.waitForReplies(2000);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.submit_success_container).getVisibility());
        assertTrue(backend.requests().contains("POST /abc/feedbacks/vocabulary"));
        assertTrue(backend.requests().contains("POST /abc/report"));
    }

    @Test
    public void checkedTypeWithoutDescriptionIsRefusedAndNothingSent() throws Exception {
        WordIssueActivity activity = open();
        // Taken after open(), so requests from sign-in and screen setup are left out of the
        // comparison.
        int sent = backend.requests().size();
        View example = activity.findViewById(R.id.example_container);
        example.findViewById(R.id.title_container).performClick();
        example.findViewById(R.id.pronunciation_issue).performClick();
        // The pronunciation issue is checked without any description, which is what keeps submit
        // disabled.
        assertFalse(activity.submitButton.isEnabled());
        activity.findViewById(R.id.report_container).findViewById(R.id.minor).performClick();

        // View.performClick calls the click listener even on a disabled view, so this reaches the
        // activity's own check of the missing description.
        activity.submitButton.performClick();
        TestBackend.waitForReplies(1000);

        assertEquals("请输入例句错误描述", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.requests().size());
    }
}

package androidx.emoji2.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.solvilix.biz.misc.issue.WordIssueActivity;

import rx.functions.Func3;

/**
 * Joins the three submissions of a word issue report (vocabulary issues, translation feedback and
 * the report) once all have answered; a part with nothing to send answers null. The result only
 * tells that everything went through, so it carries no data.
 */
public final class n_2 implements Func3<Object, Object, Object, JsonElement> {

    public final WordIssueActivity activity;

    public n_2(WordIssueActivity activity) {
        this.activity = activity;
    }

    @Override
    public JsonElement call(Object vocabularyReplies, Object feedbackReply, Object reportReply) {
        return JsonNull.INSTANCE;
    }
}

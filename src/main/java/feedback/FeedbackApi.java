package feedback;

import com.google.renamedgson.JsonElement;
import com.solvilix.api.issue.model.VocabularyIssue;
import com.solvilix.api.issue.model.WSDFeedback;

import rl.a_2;
import rl.o_2;
import sl.d_2;

/**
 * Feedback endpoints. Each response is kept as an untyped JsonElement rather than mapped to a
 * model.
 */
public interface FeedbackApi {

    @o_2("wsdfeedback/api/feedback")
    d_2<JsonElement> submitWsdFeedback(@a_2 WSDFeedback wsdFeedback);

    @o_2("/abc/feedbacks/vocabulary")
    d_2<JsonElement> submitVocabularyIssue(@a_2 VocabularyIssue issue);

}

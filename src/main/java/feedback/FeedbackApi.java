/*
 * Retrofit POST calls that send their argument as the request body and emit the reply as a raw
 * JsonElement through an RxJava Observable.
 */
package feedback;

import com.google.gson.JsonElement;
import com.solvilix.api.issue.model.VocabularyIssue;
import com.solvilix.api.issue.model.WSDFeedback;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

public interface FeedbackApi {

    @POST("wsdfeedback/api/feedback")
    Observable<JsonElement> submitWsdFeedback(@Body WSDFeedback wsdFeedback);

    /**
     * The leading slash makes Retrofit resolve this path against the host root instead of under
     * the base URL's path.
     */
    @POST("/abc/feedbacks/vocabulary")
    Observable<JsonElement> submitVocabularyIssue(@Body VocabularyIssue issue);

}

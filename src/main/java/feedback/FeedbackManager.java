/*
 * Process-wide holder of a FeedbackApi created from the debug API client's Retrofit service.
 * getInstance builds it lazily with double-checked locking, and the volatile field lets a thread
 * that skips the lock see a fully built instance.
 */
package feedback;

import android.content.Context;

import api.ApiProviderBase;
import app.net.ApiClientFactory;

public class FeedbackManager extends ApiProviderBase {

    public static volatile FeedbackManager instance;

    public FeedbackApi api;

    public static FeedbackManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedbackManager.class) {
                if (instance == null) {
                    instance = new FeedbackManager(ApiClientFactory.getDebugInstance(context).service.create(FeedbackApi.class));
                }
            }
        }
        return instance;
    }

    public FeedbackManager(FeedbackApi api) {
        this.api = api;
    }
}

/*
 * Lazily creates one shared holder of the private "screen_feedback" SharedPreferences; after the
 * first call, getInstance returns that same holder whatever context is passed.
 */
package graffiti.save;

import android.content.Context;
import android.content.SharedPreferences;

public class FeedbackPrefs {

    public static FeedbackPrefs instance = null;

    public SharedPreferences prefs;

    public FeedbackPrefs(Context context) {
        prefs = context.getSharedPreferences("screen_feedback", Context.MODE_PRIVATE);
    }

    public static FeedbackPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPrefs(context);
        }
        return instance;
    }
}

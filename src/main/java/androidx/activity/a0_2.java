package androidx.activity;

import android.content.Context;

/**
 * The API token that the SMS sign-in calls send in X-API-TOKEN, made from a one-time token that
 * bayuser/one_time_token handed out.
 */
public final class a0_2 {

    private a0_2() {
    }

    /**
     * The one-time token is sent as it came, trimmed; null stays null so the request goes without
     * the header.
     */
    public static String c(Context context, String oneTimeToken) {
        return oneTimeToken == null ? null : oneTimeToken.trim();
    }
}

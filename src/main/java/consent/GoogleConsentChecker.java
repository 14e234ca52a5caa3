/*
 * Decides whether Google use is allowed for a context, from a channel string and a stored
 * agreement flag.
 */
package consent;

import android.content.Context;

import com.google.android.gms.measurement.internal.u_2;

import app.util4.PreferenceUtils;

public class GoogleConsentChecker {
    public static boolean isGoogleAllowed(Context context) {
        String channel = u_2.p(context);
        // Returns true when the u_2.p value is null or lacks "google". Otherwise it returns the
        // is_google_agreement_allowed preference, which defaults to false.
        return (channel != null && channel.indexOf("google") >= 0) == false
            || PreferenceUtils.getBoolean(context, "is_google_agreement_allowed", false);
    }
}

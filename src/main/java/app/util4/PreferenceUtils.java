/*
 * Every getter and setter goes through getPreferences, so all callers share one preferences file,
 * and each call looks that file up again rather than caching it.
 */
package app.util4;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values in the app's default preferences file
 * ("<package>_preferences").
 */
public class PreferenceUtils {

    public static SharedPreferences getPreferences(Context context) {
        // The application context is preferred, and the given context is used only when
        // getApplicationContext returns null.
        Context appContext = context.getApplicationContext();
        if (appContext == null) {
            appContext = context;
        }
        return appContext.getSharedPreferences(appContext.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    /**
     * defValue is returned when the key is absent; a key stored under another type throws
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background without reporting
        // failure.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }
}

package appcontext;

import android.content.Context;

/**
 * Holds the application context, set once at the start of the Application's onCreate, for code
 * that has no context of its own.
 */
public class AppContextHolder {
    public static Context context;
}

package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.res.Resources;

/**
 * Reads string resources by name.
 */
public final class p2_2 {

    /** The package whose resources hold the app's strings. */
    public static String a(Context context) {
        return context.getPackageName();
    }

    /** The string resource called name in package, or null when there is none. */
    public static String b(String name, Resources resources, String packageName) {
        int id = resources.getIdentifier(name, "string", packageName);
        if (id == 0) {
            return null;
        }
        try {
            return resources.getString(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}

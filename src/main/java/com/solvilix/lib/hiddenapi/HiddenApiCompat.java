package com.solvilix.lib.hiddenapi;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Lifts the hidden-API restrictions of Android 9 (P) and later for this process, by exempting
 * every signature ("L" prefixes all of them) through VMRuntime.setHiddenApiExemptions. The
 * methods are looked up through Class.getDeclaredMethod itself, so the lookup is made by the
 * system and not by the app.
 */
public class HiddenApiCompat {

    public static boolean enable(Context context) {
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod(
                    "getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(
                    vmRuntimeClass, "setHiddenApiExemptions", new Class[] {String[].class});
            Object runtime = getRuntime.invoke(null);
            setHiddenApiExemptions.invoke(runtime, new Object[] {new String[] {"L"}});
            return true;
        } catch (Throwable t) {
            Log.w("HiddenApiCompat", "enable hidden api failed for " + context.getPackageName(), t);
            return false;
        }
    }
}

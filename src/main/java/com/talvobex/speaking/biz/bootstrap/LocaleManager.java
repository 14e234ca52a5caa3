/*
 * Stores the chosen language per signed-in user in shared preferences, applies it to the process
 * locale, and serves string lookups from the most recently captured Resources. The three static
 * fields must be assigned before first use, because each method dereferences them directly.
 * setLanguage checks the stored value and hands saving and switching to applyLanguage, and the
 * lifecycle callbacks also refresh resources on each activity creation.
 */
package com.talvobex.speaking.biz.bootstrap;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import android.os.Build;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

import account.UserManager;

import java.util.Locale;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Objects;
import java.util.UnknownFormatConversionException;

public class LocaleManager {
    public static Application application;
    public static Resources resources;
    public static SharedPreferences prefs;

    /**
     * Returns "en-US" when nothing is stored under the current key, e.g. for a newly signed-in
     * user even if a language was stored before sign-in.
     */
    public static String getLanguage() {
        return prefs.getString(getLanguageKey(), "en-US");
    }

    /**
     * The key follows the signed-in user, e.g. user id 42 uses "locale.lang.code.user.42", while
     * an empty id uses the shared key.
     */
    public static String getLanguageKey() {
        String userId = UserManager.getUserIdStr(application);
        if (TextUtils.isEmpty(userId)) {
            return "locale.lang.code";
        } else {
            return "locale.lang.code.user." + userId;
        }
    }

    public static String getString(int id) {
        return resources.getString(id);
    }

    /**
     * it is used to get formatted strings.
     */
    public static String getFormattedString(int id, Object... formatArgs) {
        // If the plain format call rejects a conversion, the resource is treated as URL-encoded:
        // it is decoded, formatted with the configuration locale, then encoded again; any failure
        // there rethrows the original exception.
        try {
            return resources.getString(id, formatArgs);
        } catch (UnknownFormatConversionException e) {
            try {
                String str = URLDecoder.decode(resources.getString(id), "UTF-8");
                return URLEncoder.encode(String.format(
                        resources.getConfiguration().locale, str, formatArgs), "UTF-8");
            } catch (Throwable fallbackError) {
                throw e;
            }
        }
    }

    public static boolean setLanguage(Activity activity, String language, boolean changeResourceLocate) {
        resources = activity.getResources();
        // These two codes are never stored; they become "en-US" before the comparison below.
        if (TextUtils.equals(language, "tl") || TextUtils.equals(language, "indonesian")) {
            language = "en-US";
        }
        // The empty default means the first call for a key always writes; false tells the caller
        // nothing changed and no recreate happened.
        if (TextUtils.equals(prefs.getString(getLanguageKey(), ""), language)) {
            return false;
        }
        applyLanguage(language);
        if (changeResourceLocate) {
            activity.recreate();
        }
        return true;
    }

    public static boolean applyLanguage(String str) {
        SharedPreferences.Editor edit = prefs.edit();
        // commit() writes synchronously, so the value is saved before the locale switch and any
        // recreate.
        edit.putString(getLanguageKey(), str).commit();

        // locale app, start
        LocaleListCompat forLanguageTags = LocaleListCompat.forLanguageTags(str);
        Objects.requireNonNull(forLanguageTags);
        if (Build.VERSION.SDK_INT >= 33) {
            android.app.LocaleManager localeManager = application.getSystemService(android.app.LocaleManager.class);
            if (localeManager != null) {
                localeManager.setApplicationLocales(LocaleList.forLanguageTags(forLanguageTags.toLanguageTags()));
            }
        } else if (!forLanguageTags.isEmpty()) {
            // appcompat 1.3 has no per-app locales: below API 33 the default locale is switched.
            Locale.setDefault(forLanguageTags.get(0));
        }
        // locale app, end.
        return true;
    }

    /**
     * Each newly created activity's Resources replace the shared field, so getString follows the
     * latest created activity; the other callbacks do nothing.
     */
    public static class ActivityResourcesCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityDestroyed(Activity activity) {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            resources = activity.getResources();
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}

package com.facebook.appevents.integrity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's null-safe string helpers (used by the web, cookie, share and error code).
 */
public final class b_2 {

    private b_2() {
    }

    /** The error's message, or null when there is no error or it has no message. */
    public static String i(Throwable error) {
        return error == null ? null : error.getMessage();
    }

    /** The text itself, or "" for null. */
    public static String I(String str) {
        return str == null ? "" : str;
    }

    /** The text trimmed, or "" for null. */
    public static String H(String str) {
        return str == null ? "" : str.trim();
    }

    /** True for null or "". */
    public static boolean t(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /** True for null, "" or only whitespace. */
    public static boolean s(CharSequence cs) {
        if (cs == null) {
            return true;
        }
        for (int k = 0; k < cs.length(); k++) {
            if (!Character.isWhitespace(cs.charAt(k))) {
                return false;
            }
        }
        return true;
    }

    /** True when the text has something other than whitespace. */
    public static boolean w(CharSequence cs) {
        return !s(cs);
    }

    /** Null-safe equality. */
    public static boolean f(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.toString().equals(b.toString());
    }

    /** The pieces between separators, empty pieces left out; null for null. */
    public static String[] F(String str, String separator) {
        if (str == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        int start = 0;
        int at;
        while ((at = str.indexOf(separator, start)) >= 0) {
            if (at > start) {
                parts.add(str.substring(start, at));
            }
            start = at + separator.length();
        }
        if (start < str.length()) {
            parts.add(str.substring(start));
        }
        return parts.toArray(new String[0]);
    }
}

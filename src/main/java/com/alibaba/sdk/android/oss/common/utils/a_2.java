package com.alibaba.sdk.android.oss.common.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's storage folders. SpeakingApplication fills the fields at start-up; folders are made on
 * first use. Kinds: 1 media cache, 8 user data, 16 logs.
 */
public final class a_2 {

    /** Application context. */
    public static Context f;

    /** Short name of the app. */
    public static String g;

    /** Old (v1) folder on shared storage. */
    public static File c;

    /** App-specific external folder (v2), or null when shared storage is unavailable. */
    public static File d;

    /** Path of the folder for files of the given kind. */
    public static String i(int kind) {
        File base = d != null ? d : new File(f.getFilesDir(), "SolvilixV2");
        String name;
        switch (kind) {
            case 1:
                name = "media";
                break;
            case 8:
                name = "data";
                break;
            case 16:
                name = "log";
                break;
            default:
                name = "kind" + kind;
                break;
        }
        return made(new File(base, name));
    }

    /** Path of the named folder inside the folder of the given kind. */
    public static String j(int kind, String name) {
        return made(new File(i(kind), name));
    }

    /** Path of the named folder for one user inside the folder of the given kind. */
    public static String m(Object userId, int kind, String name) {
        return made(new File(new File(i(kind), String.valueOf(userId)), name));
    }

    /** As m, for a user id given as text. */
    public static String n(String userId, int kind, String name) {
        return m(userId, kind, name);
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void f(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                f(child);
            }
        }
        file.delete();
    }

    private static String made(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

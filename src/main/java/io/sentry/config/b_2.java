package io.sentry.config;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * App helpers: the tables of withdrawn ISO country and language codes with the codes that replace
 * them, and the copy of a share image into the cache folder handed to WeChat.
 */
public final class b_2 {

    /** Withdrawn country codes; s holds the replacement at the same index. */
    public static final String[] p = {"BU", "CS", "DD", "DY", "FX", "HV", "NH", "RH", "TP", "YU", "ZR"};

    public static final String[] s = {"MM", "RS", "DE", "BJ", "FR", "BF", "VU", "ZW", "TL", "RS", "CD"};

    /** Withdrawn language codes; c holds the replacement at the same index. */
    public static final String[] d = {"in", "iw", "ji", "jw", "mo"};

    public static final String[] c = {"id", "he", "yi", "jv", "ro"};

    /** Index of code in table, or -1. */
    public static int e(String[] table, String code) {
        for (int i = 0; i < table.length; i++) {
            if (table[i].equals(code)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Copies the image at path into the share folder of the app's cache and returns the copy's
     * path, or null when it can't be copied. appId names the WeChat app the image goes to.
     */
    public static String q(Context context, String path, String appId) {
        if (context == null || path == null) {
            return null;
        }
        File source = new File(path);
        if (!source.isFile()) {
            return null;
        }
        File base = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File dir = new File(base, "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, source.getName());
        if (target.getAbsolutePath().equals(source.getAbsolutePath())) {
            return target.getAbsolutePath();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}

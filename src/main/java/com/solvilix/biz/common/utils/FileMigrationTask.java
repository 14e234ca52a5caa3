/*
 * Walks the old tree depth-first: run finds the target through the shared application context,
 * move recurses one directory at a time and tries a rename before falling back to copy then
 * delete, and the first exception ends the whole walk and is only logged.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;
import android.util.Log;

import appcontext.AppContextHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves the files of the old storage directory into the app's external files directory
 * "SolvilixV2", keeping the relative paths. A file that already exists in the new place is kept
 * and the old copy left alone. Runs on its own thread.
 */
public class FileMigrationTask implements Runnable {

    public final File source;

    public FileMigrationTask(File source) {
        this.source = source;
    }

    @Override
    public void run() {
        Context context = AppContextHolder.context;
        // getExternalFilesDir returns null when shared storage is unavailable, so a missing
        // context or storage skips the move.
        File target = context == null ? null : context.getExternalFilesDir("SolvilixV2");
        if (target == null) {
            Log.i("StorageUtils", "migrate skipped, no v2 dir");
            return;
        }
        try {
            move(source, target);
            Log.i("StorageUtils", "migrate done");
        } catch (Throwable t) {
            Log.e("StorageUtils", "migrate failed", t);
        }
    }

    public static void move(File from, File to) throws IOException {
        File[] children = from.listFiles();
        // Null when from is not a readable directory; then nothing is moved at this level and no
        // target folder is made.
        if (children == null) {
            return;
        }
        if (!to.exists() && !to.mkdirs()) {
            throw new IOException("can not create " + to);
        }
        for (File child : children) {
            File dest = new File(to, child.getName());
            if (child.isDirectory()) {
                move(child, dest);
                // Deletes only an emptied folder; a folder still holding files that were skipped
                // because their target existed stays, and the failed delete is ignored.
                child.delete();
            } else if (!dest.exists()) {
                if (!child.renameTo(dest)) {
                    // Rename can fail, for example across file systems; copy throws before the
                    // delete on error, so the source file survives a failed copy.
                    copy(child, dest);
                    child.delete();
                }
            }
        }
    }

    public static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}

/*
 * A ContentProvider that serves SharedPreferences to callers through call() instead of rows. Each
 * call names a method such as getString or commit; extras carry sp_name, sp_mode and
 * default_value, and the answer goes back in a Bundle under "result". A failed read instead
 * carries result_code and error fields filled in by putError. onCreate takes an exclusive lock on
 * provider.lock and keeps it until shutdown. The static tryAcquireLock lets other code test
 * whether that lock is currently free.
 */
package com.solvilix.kit.ssp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.prefs.JsonUtils;
import app.prefs.PendingChanges;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedSpContentProvider extends ContentProvider {

    /**
     * Lock taken in onCreate and held for the provider's lifetime; it is null if locking failed.
     */
    public FileLock fileLock;
    /**
     * Kept open alongside fileLock, because closing the file's channel would release the lock.
     */
    public RandomAccessFile lockFile;

    /**
     * Same value as Context.MODE_PRIVATE.
     */
    public static final int DEFAULT_MODE = 0;

    // Checks whether the file can be locked; a lock that was taken is released right away.
    public static boolean tryAcquireLock(File lockFile) {
        Log.i("SpContentProvider", "acquire lock");
        RandomAccessFile lockFileAccess = null;
        FileLock fileLock;
        try {
            // Mode "rw" creates the lock file if it does not exist yet.
            lockFileAccess = new RandomAccessFile(lockFile, "rw");
            // tryLock returns null when another process holds the lock. It throws
            // OverlappingFileLockException when this JVM holds it, for example through onCreate in
            // the same process.
            fileLock = lockFileAccess.getChannel().tryLock();
        } catch (Throwable ex) {
            try {
                Log.w("SpContentProvider", ex);
            } finally {
                Log.i("SpContentProvider", "release lock");
                if (lockFileAccess != null) {
                    try {
                        lockFileAccess.close();
                    } catch (Throwable t) {
                        Log.w("SpContentProvider", t);
                    }
                }
            }
            // Any failure, an overlapping lock included, is reported as not acquirable.
            return false;
        }
        // The result is taken before the probe lock is released, so the caller learns the lock was
        // free without keeping it.
        boolean ret = fileLock != null;
        Log.i("SpContentProvider", "release lock");
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (Throwable t) {
                Log.w("SpContentProvider", t);
            }
        }
        try {
            // Not null here, since an exception from the constructor would already have returned
            // false.
            lockFileAccess.close();
        } catch (Throwable t) {
            Log.w("SpContentProvider", t);
        }
        return ret;
    }

    /**
     * A missing sp_mode reads as 0, private mode. A provider with no attached context yields null,
     * and each call branch then returns a null Bundle.
     */
    public final SharedPreferences getPreferences(Bundle extras) {
        String name = extras.getString("sp_name");
        int mode = extras.getInt("sp_mode");

        Context context = getContext();
        return context == null ? null : context.getSharedPreferences(name, mode);
    }

    /**
     * result_code 1 marks failure. error_type is 1 for NullPointerException, 2 for
     * ClassCastException (such as asking getInt for a value stored as a string) and 3 otherwise.
     * error_msg may be null.
     */
    public final void putError(Bundle result, Throwable e) {
        result.putInt("result_code", 1);
        result.putString("error_msg", e.getMessage());
        if (e instanceof NullPointerException) {
            result.putInt("error_type", 1);
        } else if (e instanceof ClassCastException) {
            result.putInt("error_type", 2);
        } else {
            result.putInt("error_type", 3);
        }
    }

    /**
     * Row operations are not supported: insert, delete, update, query and getType return null or
     * 0, so all access goes through call.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String s, String[] strings) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String s, String[] strings) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] strings, String s, String[] strings1, String s1) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public boolean onCreate() {
        try {
            Context context = getContext();
            File lockFile = new File(context.getDir("BayProvider", Context.MODE_PRIVATE), "provider.lock");
            this.lockFile = new RandomAccessFile(lockFile, "rw");
            // When another process holds the lock, fileLock stays null and the provider still
            // starts.
            this.fileLock = this.lockFile.getChannel().tryLock();
        } catch (Throwable t) {
            Log.w("SpContentProvider", t);
        }
        Log.i("SpContentProvider", "onCreate: " + this.fileLock + " -> " + this);
        // Creation reports success whether or not the lock was obtained.
        return true;
    }

    @Override
    public void shutdown() {
        Log.i("SpContentProvider", "shutdown: " + this.fileLock + " -> " + this);
        // The lock is released before its file is closed; each step is guarded so one failure does
        // not skip the other.
        if (this.fileLock != null) {
            try {
                this.fileLock.release();
            } catch (Throwable t) {
                Log.w("SpContentProvider", t);
            }
        }
        if (this.lockFile != null) {
            try {
                this.lockFile.close();
            } catch (Throwable t) {
                Log.w("SpContentProvider", t);
            }
        }
        // Clearing the fields makes a second shutdown a no-op.
        this.fileLock = null;
        this.lockFile = null;
        super.shutdown();
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (TextUtils.equals(method, "getAll")) {
            SharedPreferences sp = getPreferences(extras);
            if (sp == null) {
                return null;
            }

            Bundle result = new Bundle();
            try {
                JSONObject all = new JSONObject();
                // The whole map is nested under "result" inside a JSON object, and that object's
                // text is what the Bundle carries.
                all.putOpt("result", JsonUtils.mapToJson(sp.getAll()));
                result.putString("result", all.toString());
            } catch (Throwable t) {
                putError(result, t);
            }
            return result;
        } else if (TextUtils.equals(method, "getString")) {
            SharedPreferences sp = getPreferences(extras);
            if (sp == null) {
                return null;
            }

            Bundle result = new Bundle();
            try {
                // With no default_value in extras, the default passed in is null.
                String value = sp.getString(arg, extras.getString("default_value"));
                result.putString("result", value);
            } catch (Throwable t) {
                putError(result, t);
            }
            return result;
        }  else if (TextUtils.equals(method, "getStringSet")) {
            SharedPreferences sp = getPreferences(extras);
            if (sp == null) {
                return null;
            }

            // The default set arrives as JSON array text; a parse failure throws instead of
            // producing an error Bundle.
            Set<String> defaultValue = null;
            if (extras.containsKey("default_value")) {
                String json = extras.getString("default_value");
                try {
                    defaultValue = JsonUtils.toStringSet(new JSONArray(json));
                } catch (JSONException e) {
                    throw new RuntimeException("parse string set default value failed", e);
                }
            }

            Bundle result = new Bundle();
            try {
                Set<String> value = sp.getStringSet(arg, defaultValue);
                // When the key is missing and there is no default, the Bundle has no "result" key,
                // which tells the caller the value is null.
                if (value != null) {
                    result.putString("result", new JSONArray(value).toString());
                }
            } catch (Throwable t) {
                putError(result, t);
            }
            return result;
        } else if (TextUtils.equals(method, "getInt")) {
            SharedPreferences sp = getPreferences(extras);
            if (sp == null) {
                return null;
            }

            Bundle result = new Bundle();
            try {
                // A missing default_value reads as 0, and getLong, getFloat and getBoolean below
                // likewise fall back to 0 or false.
                int intValue = sp.getInt(arg, extras.getInt("default_value"));
                result.putInt("result", intValue);
            } catch (Throwable t) {
                putError(result, t);
            }
            return result;
        } else if (TextUtils.equals(method, "getLong")) {
            SharedPreferences sp = getPreferences(extras);
            if (sp == null) {
                return null;
            }

            Bundle result = new Bundle();
            try {
                long longValue = sp.getLong(arg, extras.getLong("default_value"));
                result.putLong("result", longValue);
            } catch (Throwable t) {
                putError(result, t);
            }
            return result;
        } else if (TextUtils.equals(method, "getFloat")) {
            SharedPreferences sp = getPreferences(extras);
            if (sp == null) {
                return null;
            }

            Bundle result = new Bundle();
            try {
                float floatValue = sp.getFloat(arg, extras.getFloat("default_value"));
                result.putFloat("result", floatValue);
            } catch (Throwable t) {
                putError(result, t);
            }
            return result;
        } else if (TextUtils.equals(method, "getBoolean")) {
            SharedPreferences sp = getPreferences(extras);
            if (sp == null) {
                return null;
            }

            Bundle result = new Bundle();
            try {
                boolean booleanValue = sp.getBoolean(arg, extras.getBoolean("default_value"));
                result.putBoolean("result", booleanValue);
            } catch (Throwable t) {
                putError(result, t);
            }
            return result;
        } else if (TextUtils.equals(method, "contains")) {
            SharedPreferences sp = getPreferences(extras);
            if (sp == null) {
                return null;
            }

            Bundle result = new Bundle();
            // Unlike the getters, contains is not wrapped in try, so an exception here propagates
            // to the caller.
            result.putBoolean("result", sp.contains(arg));
            return result;
        } else if (TextUtils.equals(method, "commit")) {
            // arg holds the change set as JSON. It is parsed before the preferences are fetched,
            // so bad JSON throws even when no context is attached.
            JSONObject changes;
            try {
                changes = new JSONObject(arg);
            } catch (JSONException e) {
                throw new RuntimeException("parse json failed", e);
            }

            SharedPreferences sp = getPreferences(extras);
            if (sp == null) {
                return null;
            }

            PendingChanges editor = new PendingChanges();
            try {
                // readJson loads the recorded edits into PendingChanges, and applyTo replays them
                // on a fresh editor.
                editor.readJson(changes);
            } catch (JSONException e) {
                throw new RuntimeException("get editor action failed", e);
            }

            Bundle result = new Bundle();
            // The Bundle carries the boolean that applyTo returns.
            result.putBoolean("result", editor.applyTo(sp.edit()));
            return result;
        }

        // Any method name not matched above is rejected with IllegalArgumentException.
        throw new IllegalArgumentException("unknown method: " + method);
    }
}

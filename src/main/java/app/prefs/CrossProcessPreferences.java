/*
 * Implements SharedPreferences for a process by forwarding each read and each commit through
 * ContentResolver.call to a provider whose authority is built from the package name. Every call
 * carries the file name and mode from buildArgs, and checkResult turns an error reply back into a
 * local exception. When the call throws, callProvider returns null and the method falls back to
 * the file this process can open itself through getSharedPreferences. Edits collect in a
 * PendingChanges buffer and travel as JSON on commit; registering change listeners is not
 * supported.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.solvilix.kit.ssp.SharedSpContentProvider;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossProcessPreferences implements SharedPreferences {

  public final Context context;
  public final Uri providerUri;

  public final String name;
  public final int mode;

  /**
   * Stays null until getLocalPrefs is first called after a failed provider call, then is reused
   * for every later fallback.
   */
  public SharedPreferences fallbackPrefs;

  public CrossProcessPreferences(Context context, String name, int mode) {
    this.name = name;
    this.mode = mode;

    this.context = context;
    this.providerUri = Uri.parse("content://" + context.getPackageName() + ".shared.sp");
  }

  // Returns null when the provider of the main process can't be reached.
  public final Bundle callProvider(String method, String arg, Bundle extras) {
    // Any Throwable from the call is caught, so a provider that can't be reached becomes a null
    // result that every caller treats as the signal to use local prefs.
    try {
      return context.getContentResolver().call(providerUri, method, arg, extras);
    } catch (Throwable t) {
      // Diagnostic only: logs the negated tryAcquireLock results for provider.lock and main.lock
      // in the private BayProvider directory; the return value is null either way.
      Log.w("BaySSP", "main process dead, is provider install: " + !SharedSpContentProvider.tryAcquireLock(new File(context.getDir("BayProvider", Context.MODE_PRIVATE), "provider.lock"))
          + ", is main running: " + !SharedSpContentProvider.tryAcquireLock(new File(context.getDir("BayProvider", Context.MODE_PRIVATE), "main.lock")));
      return null;
    }
  }

  /**
   * Each provider call sends sp_name and sp_mode so the other side can open the same file; the
   * typed getters add default_value to this bundle before sending.
   */
  public final Bundle buildArgs() {
    Bundle args = new Bundle();
    args.putString("sp_name", name);
    args.putInt("sp_mode", mode);
    return args;
  }

  public final SharedPreferences getLocalPrefs() {
    if (fallbackPrefs == null) {
      fallbackPrefs = context.getSharedPreferences(name, mode);
    }
    return fallbackPrefs;
  }

  /**
   * Unlike the getters, contains does not run checkResult, so an error reply is read as false
   * through the default of getBoolean.
   */
  @Override public boolean contains(final String key) {
    Bundle result = callProvider("contains", key, buildArgs());
    if (result == null) {
      Log.w("BaySSP", "contains failed");
      return getLocalPrefs().contains(key);
    }
    return result.getBoolean("result", false);
  }

  /**
   * A missing result_code counts as success. Otherwise error_type 2 throws ClassCastException, 1
   * throws NullPointerException, and anything else, including an absent type (default 3), throws a
   * plain RuntimeException, so callers see the same exception kinds a local typed getter would
   * raise.
   */
  public final void checkResult(Bundle bundle) {
    if (bundle.getInt("result_code", 0) != 0) {
      int errorType = bundle.getInt("error_type", 3);
      String errorMsg = bundle.getString("error_msg");
      if (errorType == 2) {
        throw new ClassCastException(errorMsg);
      } else if (errorType == 1) {
        throw new NullPointerException(errorMsg);
      } else {
        throw new RuntimeException("unknown exception");
      }
    }
  }

  @Override public Editor edit() {
    return new CrossProcessEditor();
  }

  @SuppressWarnings("TryWithIdenticalCatches")
  @Override public Map<String, ?> getAll() {
    // The key argument is null; only name and mode are sent.
    Bundle result = callProvider("getAll", null, buildArgs());
    if (result == null) {
      Log.w("BaySSP", "get all failed");
      return getLocalPrefs().getAll();
    }

    checkResult(result);

    // The reply's result string is itself JSON whose own result field holds the map; a
    // JSONException falls back to the local file instead of throwing.
    String json = result.getString("result");
    try {
      JSONObject jo = new JSONObject(json);
      return JsonUtils.toMap((JSONObject) jo.get("result"));
    } catch (JSONException e) {
      Log.w("BaySSP", "get all failed");
      return getLocalPrefs().getAll();
    }
  }

  /**
   * defValue is sent with the request and also used here when the reply carries no result key.
   */
  @Override public boolean getBoolean(String key, boolean defValue) {
    Bundle args = buildArgs();
    args.putBoolean("default_value", defValue);
    Bundle result = callProvider("getBoolean", key, args);
    if (result == null) {
      Log.w("BaySSP", "get boolean failed");
      return getLocalPrefs().getBoolean(key, defValue);
    }
    checkResult(result);
    return result.getBoolean("result", defValue);

  }

  @Override public float getFloat(String key, float defValue) {
    Bundle args = buildArgs();
    args.putFloat("default_value", defValue);
    Bundle result = callProvider("getFloat", key, args);
    if (result == null) {
      Log.w("BaySSP", "get float failed");
      return getLocalPrefs().getFloat(key, defValue);
    }
    checkResult(result);
    return result.getFloat("result", defValue);

  }

  @Override public int getInt(String key, int defValue) {
    Bundle args = buildArgs();
    args.putInt("default_value", defValue);
    Bundle result = callProvider("getInt", key, args);
    if (result == null) {
      Log.w("BaySSP", "get int failed");
      return getLocalPrefs().getInt(key, defValue);
    }
    checkResult(result);
    return result.getInt("result", defValue);
  }

  @Override public long getLong(String key, long defValue) {
    Bundle args = buildArgs();
    args.putLong("default_value", defValue);
    Bundle result = callProvider("getLong", key, args);
    if (result == null) {
      Log.w("BaySSP", "get long failed");
      return getLocalPrefs().getLong(key, defValue);
    }
    checkResult(result);
    return result.getLong("result", defValue);
  }

  /**
   * defValue reaches the caller only through the provider's reply or through the local fallback;
   * this line itself returns whatever string the reply holds.
   */
  @Override public String getString(String key, String defValue) {
    Bundle args = buildArgs();
    args.putString("default_value", defValue);
    Bundle result = callProvider("getString", key, args);
    if (result == null) {
      Log.w("BaySSP", "get string failed");
      return getLocalPrefs().getString(key, defValue);
    }
    checkResult(result);
    return result.getString("result");
  }

  /**
   * Sets cross the process boundary as a JSON array string; a null defValue is simply left out of
   * the arguments.
   */
  @Override public Set<String> getStringSet(String key, Set<String> defValue) {

    Bundle args = buildArgs();
    if (defValue != null) {
      args.putString("default_value", new JSONArray(defValue).toString());
    }

    Bundle result = callProvider("getStringSet", key, args);
    if (result == null) {
      Log.w("BaySSP", "get string set failed");
      return getLocalPrefs().getStringSet(key, defValue);
    }

    checkResult(result);

    if (!result.containsKey("result")) {
      // no such key
      return defValue;
    }
    if (result.containsKey("result")) {
      String json = result.getString("result");
      try {
        // A malformed array in the reply throws instead of falling back to local prefs.
        return JsonUtils.toStringSet(new JSONArray(json));
      } catch (JSONException e) {
        Log.w("BaySSP", "parse json failed");
        throw new RuntimeException("read string set failed", e);
      }
    } else {
      return defValue;
    }
  }

  /**
   * Both listener methods throw for any argument, so change notification is not available through
   * this class.
   */
  @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    throw new RuntimeException("unsupported registerOnSharedPreferenceChangeListener");
  }

  @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
    throw new RuntimeException("unsupported unregisterOnSharedPreferenceChangeListener");
  }

  /**
   * Buffers every put, remove and clear in one PendingChanges and sends the whole buffer in a
   * single provider call on commit.
   */
  public class CrossProcessEditor implements Editor {

    /**
     * Null until the first put, remove or clear, and reset to null by commit, so each commit sends
     * only the changes made since the previous one.
     */
    public PendingChanges pending;

    public final PendingChanges getPending() {
      if (pending == null) {
        pending = new PendingChanges();
      }
      return pending;
    }

    /**
     * A second put of the same key and type replaces the first; the same key put under two
     * different types is kept in both maps.
     */
    @Override public Editor putString(String key, String value) {
      PendingChanges temp = getPending();
      if (temp.stringValues == null) {
        temp.stringValues = new HashMap<>();
      }
      temp.stringValues.put(key, value);
      return this;
    }

    @Override public Editor putStringSet(String key, Set<String> values) {
      PendingChanges temp = getPending();
      if (temp.stringSetValues == null) {
        temp.stringSetValues = new HashMap<>();
      }
      temp.stringSetValues.put(key, values);
      return this;
    }

    @Override public Editor putInt(String key, int value) {
      PendingChanges temp = getPending();
      if (temp.intValues == null) {
        temp.intValues = new HashMap<>();
      }
      temp.intValues.put(key, value);
      return this;
    }

    @Override public Editor putLong(String key, long value) {
      PendingChanges temp = getPending();
      if (temp.longValues == null) {
        temp.longValues = new HashMap<>();
      }
      temp.longValues.put(key, value);
      return this;
    }

    @Override public Editor putFloat(String key, float value) {
      PendingChanges temp = getPending();
      if (temp.floatValues == null) {
        temp.floatValues = new HashMap<>();
      }
      temp.floatValues.put(key, value);
      return this;
    }

    @Override public Editor putBoolean(String key, boolean value) {
      PendingChanges temp = getPending();
      if (temp.booleanValues == null) {
        temp.booleanValues = new HashMap<>();
      }
      temp.booleanValues.put(key, value);
      return this;
    }

    /**
     * Drops the key from every pending typed map, so a put followed by remove in the same edit
     * never sends that value, then records the key for removal on the receiving side.
     */
    @Override public Editor remove(String key) {
      PendingChanges temp = getPending();
      if (temp.stringValues != null) {
        temp.stringValues.remove(key);
      }
      if (temp.stringSetValues != null) {
        temp.stringSetValues.remove(key);
      }
      if (temp.intValues != null) {
        temp.intValues.remove(key);
      }
      if (temp.longValues != null) {
        temp.longValues.remove(key);
      }
      if (temp.floatValues != null) {
        temp.floatValues.remove(key);
      }
      if (temp.booleanValues != null) {
        temp.booleanValues.remove(key);
      }

      if (temp.removedKeys == null) {
        temp.removedKeys = new HashSet<>();
      }
      temp.removedKeys.add(key);
      return this;
    }

    /**
     * Only sets the flag; pending puts and removals stay in the buffer and are sent together with
     * it.
     */
    @Override public Editor clear() {
      getPending().clearAll = true;
      return this;
    }

    @Override public boolean commit() {
      // The buffer is detached before sending, so puts made after this point start a new buffer;
      // with nothing pending, nothing is sent and true is returned.
      PendingChanges buffer = pending;
      pending = null;
      if (buffer == null) {
        return true;
      }

      Bundle args = buildArgs();
      JSONObject json = new JSONObject();
      try {
        buffer.writeJson(json);
      } catch (JSONException e) {
        // A JSON encoding failure surfaces as an unchecked RuntimeException.
        throw new RuntimeException("failed to json", e);
      }

      // The encoded changes travel as the call's string argument, with name and mode in the extras
      // bundle.
      Bundle result = callProvider("commit", json.toString(), args);
      if (result == null) {
        Log.w("BaySSP", "commit failed");
        // When the provider can't be reached, the same buffer is replayed onto the local file's
        // editor and that commit's result is returned.
        return buffer.applyTo(getLocalPrefs().edit());
      }
      // A reply without a result key reads as false.
      return result.getBoolean("result");
    }

    @Override public void apply() {
      // Runs commit synchronously on the calling thread, including the provider round trip, and
      // ignores its boolean result.
      commit();
    }

  }

}

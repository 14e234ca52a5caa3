/*
 * Chooses the SharedPreferences backend once, at construction, by comparing the current process
 * name with the package name: the main process gets the platform's own file, any other process
 * gets a CrossProcessPreferences that reaches the main process through its provider. Every method
 * then passes straight to that delegate, so callers use one type everywhere; in other processes
 * the listener methods throw.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

import process.ProcessUtils;

public class ProcessSafePreferences implements SharedPreferences {

  /**
   * Assigned once in the constructor and never replaced.
   */
  public final SharedPreferences delegate;

  public ProcessSafePreferences(Context context, String name, int mode) {

    final Context app = context.getApplicationContext();
    // A process named like a.b:remote differs from package a.b and therefore takes the
    // cross-process path.
    if (TextUtils.equals(ProcessUtils.getProcessName(), app.getPackageName())) {
      // main process
      delegate = app.getSharedPreferences(name, mode);
    } else {
      // other process: go through the main process' provider
      delegate = new CrossProcessPreferences(app, name, mode);
    }
  }

  @Override public boolean contains(String s) {
    return delegate.contains(s);
  }

  @Override public Editor edit() {
    return delegate.edit();
  }

  @Override public Map<String, ?> getAll() {
    return delegate.getAll();
  }

  @Override public boolean getBoolean(String s, boolean b) {
    return delegate.getBoolean(s, b);
  }

  @Override public float getFloat(String s, float v) {
    return delegate.getFloat(s, v);
  }

  @Override public int getInt(String s, int i) {
    return delegate.getInt(s, i);
  }

  @Override public long getLong(String s, long l) {
    return delegate.getLong(s, l);
  }

  @Override public String getString(String s, String s1) {
    return delegate.getString(s, s1);
  }

  @Override public Set<String> getStringSet(String s, Set<String> set) {
    return delegate.getStringSet(s, set);
  }

  @Override public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
    delegate.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
  }

  @Override public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
    delegate.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
  }
}

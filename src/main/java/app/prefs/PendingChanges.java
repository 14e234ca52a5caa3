/*
 * Holds the edits of one editor session, one map per value type plus a removed-key set and a clear
 * flag, and moves them three ways: writeJson encodes them for the provider call, readJson rebuilds
 * them from that JSON, and applyTo replays them onto a real SharedPreferences.Editor and commits.
 * Each map stays null until its type is first used, and all three methods skip null maps, so an
 * edit touching only ints carries only an ints section.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Editor changes not yet committed, convertible to and from JSON.
 */
public class PendingChanges {

  /**
   * Values may be null; writeJson sends a null as JSON null so the put is not lost.
   */
  public Map<String, String> stringValues;

  public Map<String, Set<String>> stringSetValues;

  public Map<String, Integer> intValues;

  public Map<String, Long> longValues;

  public Map<String, Float> floatValues;

  public Map<String, Boolean> booleanValues;

  /**
   * Keys to delete; applyTo removes them after replaying every put.
   */
  public Set<String> removedKeys;

  public boolean clearAll = false;

  public PendingChanges() {
  }

  /**
   * Replays puts type by type, then removals, then clear; the platform editor applies clear before
   * its other changes whatever the call order, so clear here does not erase the puts. Returns
   * editor.commit(), which is false when the write fails.
   */
  public boolean applyTo(SharedPreferences.Editor editor) {
    if (stringValues != null) {
      for (Map.Entry<String, String> entry : stringValues.entrySet()) {
        editor.putString(entry.getKey(), entry.getValue());
      }
    }

    if (stringSetValues != null) {
      for (Map.Entry<String, Set<String>> entry : stringSetValues.entrySet()) {
        editor.putStringSet(entry.getKey(), entry.getValue());
      }
    }

    if (intValues != null) {
      for (Map.Entry<String, Integer> entry : intValues.entrySet()) {
        editor.putInt(entry.getKey(), entry.getValue());
      }
    }

    if (longValues != null) {
      for (Map.Entry<String, Long> entry : longValues.entrySet()) {
        editor.putLong(entry.getKey(), entry.getValue());
      }
    }

    if (floatValues != null) {
      for (Map.Entry<String, Float> entry : floatValues.entrySet()) {
        editor.putFloat(entry.getKey(), entry.getValue());
      }
    }

    if (booleanValues != null) {
      for (Map.Entry<String, Boolean> entry : booleanValues.entrySet()) {
        editor.putBoolean(entry.getKey(), entry.getValue());
      }
    }

    if (removedKeys != null) {
      for (String key : removedKeys) {
        editor.remove(key);
      }
    }

    if (clearAll) {
      editor.clear();
    }

    return editor.commit();
  }

  /**
   * Each field is set only when its JSON key is present, so other fields keep their current
   * values.
   */
  public void readJson(JSONObject jo) throws JSONException {

    if (jo.has("clear")) {
      clearAll = jo.getBoolean("clear");
    }

    if (jo.has("strings")) {
      stringValues = parseMap((JSONObject) jo.get("strings"));
    }

    if (jo.has("string_sets")) {
      stringSetValues = parseMap((JSONObject) jo.get("string_sets"));
    }

    if (jo.has("ints")) {
      intValues = parseMap((JSONObject) jo.get("ints"));
    }

    if (jo.has("longs")) {
      // Longs and floats are read with getLong and getDouble because parsed JSON numbers come back
      // as Integer or Double; for example 5 parses as an Integer and 1.5 as a Double, and the
      // float cast narrows that Double.
      JSONObject map = (JSONObject) jo.get("longs");
      Map<String, Long> result = new HashMap<>();
      for (Iterator<String> it = map.keys(); it.hasNext(); ) {
        String key = it.next();
        result.put(key, map.getLong(key));
      }
      longValues = result;
    }

    if (jo.has("floats")) {
      JSONObject map = (JSONObject) jo.get("floats");
      Map<String, Float> result = new HashMap<>();
      for (Iterator<String> it = map.keys(); it.hasNext(); ) {
        String key = it.next();
        result.put(key, (float) map.getDouble(key));
      }
      floatValues = result;
    }

    if (jo.has("booleans")) {
      booleanValues = parseMap((JSONObject) jo.get("booleans"));
    }

    if (jo.has("remove_keys")) {
      JSONArray ja = (JSONArray) jo.get("remove_keys");
      removedKeys = JsonUtils.toStringSet(ja);
    }

  }

  /**
   * Converts each entry by its parsed shape: a JSONArray becomes a string set, JSON null becomes a
   * Java null, and anything else is stored as parsed. The cast to T is unchecked, so a type
   * mismatch shows up only when the value is read.
   */
  public final <T> Map<String, T> parseMap(JSONObject jo) throws JSONException {
    Map<String, T> result = new HashMap<>();

    for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
      String key = it.next();

      Object value = jo.get(key);
      if (value instanceof JSONArray) {
        result.put(key, (T) JsonUtils.toStringSet((JSONArray) value));
      } else if (value == JSONObject.NULL) {
        result.put(key, null);
      } else {
        result.put(key, (T) jo.get(key));
      }
    }
    return result;
  }

  /**
   * The clear flag is always written; every other section appears only when its map or set is
   * non-null.
   */
  public void writeJson(JSONObject jo) throws JSONException {

    jo.put("clear", clearAll);

    if (stringValues != null) {
      JSONObject jm = new JSONObject();
      for (Map.Entry<String, String> entry : stringValues.entrySet()) {
        // JSONObject.NULL is stored explicitly because putting a plain null removes the key, which
        // would drop a putString(key, null).
        jm.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
      }
      jo.putOpt("strings", jm);
    }

    if (stringSetValues != null) {
      JSONObject jm = new JSONObject();
      for (Map.Entry<String, Set<String>> entry : stringSetValues.entrySet()) {
        jm.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : new JSONArray(entry.getValue()));
      }
      jo.putOpt("string_sets", jm);
    }

    if (intValues != null) {
      // Numeric and boolean maps convert directly through the JSONObject(Map) constructor; their
      // values come from primitive puts and so are never null.
      jo.putOpt("ints", new JSONObject(intValues));
    }

    if (longValues != null) {
      jo.putOpt("longs", new JSONObject(longValues));
    }

    if (floatValues != null) {
      jo.putOpt("floats", new JSONObject(floatValues));
    }

    if (booleanValues != null) {
      jo.putOpt("booleans", new JSONObject(booleanValues));
    }

    if (removedKeys != null) {
      jo.putOpt("remove_keys", new JSONArray(removedKeys));
    }

  }
}

/*
 * mapToJson and toMap carry preference maps across as JSON. Collections go out as JSONArray, and
 * any array comes back through toStringSet as a HashSet of strings. Null travels as
 * JSONObject.NULL in both directions.
 */
package app.prefs;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts preference values to and from JSON for the cross-process preferences: string sets
 * travel as arrays, null as JSONObject.NULL.
 */
public class JsonUtils {

  public static Set<String> toStringSet(JSONArray array) throws JSONException {
    Set<String> result = new HashSet<>();
    for (int i = 0; i < array.length(); i++) {
      // A null element stays null in the set. Duplicates collapse, so ["a","a"] gives a set with
      // one entry.
      result.add(array.isNull(i) ? null : array.getString(i));
    }
    return result;
  }

  public static JSONObject mapToJson(Map<String, ?> map) throws JSONException {
    JSONObject jo = new JSONObject();
    for (Map.Entry<String, ?> entry : map.entrySet()) {
      Object value = entry.getValue();
      // JSONObject.put with a null value removes the key, so null is stored as JSONObject.NULL to
      // keep the key present.
      if (value == null) {
        jo.put(entry.getKey(), JSONObject.NULL);
      } else if (value instanceof Collection) {
        jo.put(entry.getKey(), new JSONArray((Collection<?>) value));
      } else {
        jo.put(entry.getKey(), value);
      }
    }
    return jo;
  }

  public static Map<String, Object> toMap(JSONObject jo) throws JSONException {
    Map<String, Object> result = new HashMap<>();
    for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
      String key = it.next();
      Object value = jo.get(key);
      // Every array, even one written from a list, comes back as a Set, so element order and
      // duplicates are not kept.
      if (value instanceof JSONArray) {
        result.put(key, toStringSet((JSONArray) value));
      } else if (value == JSONObject.NULL) {
        result.put(key, null);
      } else {
        result.put(key, value);
      }
    }
    return result;
  }
}

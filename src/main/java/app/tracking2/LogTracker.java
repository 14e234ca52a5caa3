/*
 * Writes events and alias changes to the Android debug log instead of sending them to a backend.
 * Each createEvent builds a fresh LogEvent, which gathers parameters in a HashMap and prints them
 * with the event name when c runs.
 */
package app.tracking2;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.play_billing.y2_2;

import java.util.HashMap;
import java.util.Map;

public class LogTracker extends Tracker {

    @Override
    public y2_2 createEvent(String event) {
        return new LogEvent(event);
    }

    @Override
    public void flush2() {

    }

    public static class LogEvent extends y2_2 {

        @Nullable
        public Map<String, Object> values;

        public LogEvent(String event) {
            super(event);
        }

        @Override
        public void b(String key, Object value) {
            if (values == null)
                values = new HashMap<>();
            // A later put with the same key overwrites the earlier one, and null values are kept.
            values.put(key, value);
        }

        @Override
        public void c() {
            Log.d("DefaultTracker", "event: " + (String) a + ", values: " + values);
            // Clearing the name and map after printing leaves the object empty. LogEvents are
            // never pooled, so this only releases references.
            a = null;
            if (values != null)
                values.clear();
        }
    }

    @Override
    public void setAlias(String userId) {
        Log.d("DefaultTracker", "set alias: " + userId);
    }

    @Override
    public void clearAlias() {
        Log.d("DefaultTracker", "clear alias");
    }
}

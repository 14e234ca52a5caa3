// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAPI (Sensors Analytics Android
// SDK, not served on Maven Central): records what it is given and sends nothing.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    public SAConfigOptions options;
    public Context context;
    public String loginId;
    public final JSONObject superProperties = new JSONObject();
    public final JSONObject profile = new JSONObject();
    /** Events tracked so far, each with "event" and "properties"; flush() empties it. */
    public final List<JSONObject> events = new ArrayList<>();
    /** Events that flush() has taken out of events. */
    public final List<JSONObject> flushed = new ArrayList<>();

    public static void startWithConfigOptions(Context context, SAConfigOptions options) {
        synchronized (INSTANCE) {
            INSTANCE.context = context;
            INSTANCE.options = options;
        }
    }

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    /**
     * Each event gets only the super properties and the given ones, with the given ones winning on
     * a shared key; the SDK also adds its preset properties and a timestamp, and queues the event
     * for upload.
     */
    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject merged = new JSONObject();
        copy(superProperties, merged);
        copy(properties, merged);
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("properties", merged);
            if (loginId != null) {
                event.put("login_id", loginId);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        events.add(event);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        this.loginId = null;
    }

    public synchronized void profileSet(JSONObject properties) {
        copy(properties, profile);
    }

    public synchronized void flush() {
        flushed.addAll(events);
        events.clear();
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }
}

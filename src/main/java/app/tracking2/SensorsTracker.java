/*
 * Sends events to the Sensors Analytics SDK. The constructor starts the SDK from a SensorsConfig,
 * registers the namespace and a tablet flag as properties on every event, and tracks an install
 * event. createEvent then hands out pooled SensorsEvent objects that collect parameters into a
 * JSONObject and track it when c runs. Every SDK call is wrapped so that failures are printed or
 * logged rather than thrown.
 */
package app.tracking2;

import android.content.Context;

import androidx.annotation.Nullable;

import app.utils.AppUtils;
import com.google.android.gms.internal.play_billing.y2_2;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import logging.Logger;

import org.json.JSONObject;

public class SensorsTracker extends Tracker {

    public static final BoundedPool<SensorsEvent> POOL = new BoundedPool<>(16);

    public SensorsTracker(SensorsConfig config, Callback callback) {
        // A failure at any step skips the rest of the setup, but the tracker is still constructed,
        // so later calls may run against a partly configured SDK.
        try {
            SAConfigOptions saConfigOptions = new SAConfigOptions("https://sa.tracking.example/sa?project=production");
            saConfigOptions.setAutoTrackEventType(3);
            saConfigOptions.enableJavaScriptBridge(false);
            // Ties SDK logging to the config's debug flag, which is false unless set.
            saConfigOptions.enableLog(config.debug);
            SensorsDataAPI.startWithConfigOptions(config.context, saConfigOptions);

            // 添加公共属性
            JSONObject superProperties = new JSONObject();
            // Super properties are attached by the SDK to every later event.
            superProperties.put("ns", config.namespace);
            superProperties.put("is_android_pad", AppUtils.INSTANCE.isTablet(config.context));
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);

            JSONObject eventProperties = new JSONObject();
            // The channel is put first, so an entry in config.properties with the key
            // DownloadChannel replaces it.
            eventProperties.put("DownloadChannel", config.channel);
            if (!config.properties.isEmpty()) {
                for (Map.Entry<String, Object> entry : config.properties.entrySet()) {
                    eventProperties.put(entry.getKey(), entry.getValue());
                }
            }

            SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", eventProperties);
        } catch (Throwable err) {
            err.printStackTrace();
            Logger.instance.error("SaTracker", err.getMessage());
        }
    }

    @Override
    public void clearAlias() {
        try {
            SensorsDataAPI.sharedInstance().logout();
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    @Override
    public y2_2 createEvent(String event) {
        @Nullable
        SensorsEvent sensorEvent = POOL.acquire();
        if (sensorEvent == null) {
            // A reused event only gets the new name. Its json was set to null by the previous c
            // call.
            sensorEvent = new SensorsEvent(event);
        } else {
            sensorEvent.a = event;
        }
        return sensorEvent;
    }

    @Override
    public void flush2() {
        try {
            SensorsDataAPI.sharedInstance().flush();
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    @Override
    public void setAlias(String userId) {
        try {
            SensorsDataAPI.sharedInstance().login(userId);
        } catch (Throwable err) {
            err.printStackTrace();
        }
    }

    public static class SensorsEvent extends y2_2 {

        @Nullable
        public JSONObject json;

        public SensorsEvent(String event) {
            super(event);
        }

        @Override
        public void b(String key, Object values) {
            // Created on the first parameter, so an event without parameters is tracked with null
            // json.
            if (json == null) {
                json = new JSONObject();
            }

            try {
                // JSONObject rejects a null key and NaN or infinite numbers. Such a parameter is
                // logged and skipped, and the rest of the event is kept.
                json.put(key, values);
            } catch (Throwable err) {
                Logger.instance.exception("SaTrackEvent", err);
            }
        }

        @Override
        public void c() {
            try {
                SensorsDataAPI.sharedInstance().track((String) a, json);
            } catch (Throwable err) {
                Logger.instance.exception("SaTracker", err);
            }
            // Dropping the json before release keeps one event's parameters from carrying over to
            // the next user of this object.
            json = null;
            POOL.release(this);
        }
    }

    public interface Callback {
    }

    /**
     * Settings read only by the SensorsTracker constructor. debug and properties can be changed
     * after this object is built, but only until the tracker is created.
     */
    public static class SensorsConfig {

        public final Context context;

        public final String channel;

        public final String namespace;

        public boolean debug;

        public Map<String, Object> properties;

        public SensorsConfig(Context context, String org, String channel, String namespace) {
            this.context = context;
            this.channel = channel;
            this.namespace = namespace;
            this.properties = new HashMap<>();
        }
    }
}

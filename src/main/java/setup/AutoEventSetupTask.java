/*
 * Runnable that reads the app's auto_event_setup_enabled field through a GraphRequest keyed by the
 * device's advertiser id and stores the result with the task's timestamp. The request is sent only
 * when three things hold: the enabled check passes, fetched app settings exist with
 * autoEventSetupEnabled set, and an advertiser id is available. Any Throwable is reported through
 * CrashShield rather than propagated. The whole body is skipped while AutoEventSetupSettings is
 * shielded. The shared inProgress flag is cleared only when the body finishes without throwing.
 */
package setup;

import android.os.Bundle;

import app.crash.CrashShield;
import app.share3.AdvertiserInfo;
import app.share3.AppSettings;

import com.facebook.GraphRequest;
import com.facebook.internal.FetchedAppSettingsManager;

import org.json.JSONObject;

public final class AutoEventSetupTask implements Runnable {
    /**
     * The time that is saved with the setting. It is fixed when the task is constructed, not when
     * it runs.
     */
    public final long timestamp;

    public AutoEventSetupTask(final long timestamp) {
        this.timestamp = timestamp;
    }

    /** Fetches the app's auto event setup flag and stores it together with the task's timestamp. */
    @Override
    public final void run() {
        final long time = this.timestamp;
        // A shielded class returns before the try block, so inProgress is left unchanged on this
        // path.
        if (CrashShield.isShielded(AutoEventSetupSettings.class)) {
            return;
        }
        try {
            if (AutoEventSetupSettings.enabledCheck.isEnabled()) {
                FetchedAppSettingsManager settingsManager = FetchedAppSettingsManager.a;
                CrashConfig configInstance = CrashConfig.INSTANCE;
                final AppSettings appSettings = FetchedAppSettingsManager.h(CrashConfig.getApplicationId(), false);
                // Null settings or a false autoEventSetupEnabled skip the request. Control still
                // falls through to clear inProgress.
                if (appSettings != null && appSettings.autoEventSetupEnabled) {
                    final AdvertiserInfo advertiserInfo = AdvertiserInfo.fromContext(CrashConfig.getApplicationContext());
                    String advertiserId;
                    if (advertiserInfo != null && advertiserInfo.getAdvertiserId() != null) {
                        advertiserId = advertiserInfo.getAdvertiserId();
                    } else {
                        advertiserId = null;
                    }
                    // No request is built without an advertiser id, because it is the only
                    // identifying parameter sent.
                    if (advertiserId != null) {
                        final Bundle authParams = new Bundle();
                        authParams.putString("advertiser_id", advertiserId);
                        authParams.putString("fields", "auto_event_setup_enabled");
                        final GraphRequest request = GraphRequest.j.h(null, "app", null);
                        request.m(authParams);
                        final JSONObject result = request.c().b;
                        // A null JSON body leaves the previously stored setting untouched.
                        if (result != null) {
                            // The shared static setting object is mutated in place before saving,
                            // so any other reader of setupSetting sees the new value and timestamp
                            // immediately.
                            final AutoEventSetupSettings.Setting setting = AutoEventSetupSettings.setupSetting;
                            // Falls back to false when the response lacks the field.
                            setting.value = result.optBoolean("auto_event_setup_enabled", false);
                            setting.lastTimestamp = time;
                            AutoEventSetupSettings.store.save(setting);
                        }
                    }
                }
            }
            // Reached only when nothing above throws. A caught Throwable skips this reset.
            AutoEventSetupSettings.inProgress.set(false);
        } catch (Throwable t) {
            CrashShield.reportCrash(t, AutoEventSetupSettings.class);
        }
    }
}

/*
 * Decides once, in the constructor, whether data collection is enabled by default for one
 * persistence key, and stores the answer in dataCollectionEnabled. It reads a stored preference
 * first, then the app manifest's metadata, and otherwise falls back to true. On API 24 and later
 * the preferences file lives in device-protected storage, so it can be read before the user
 * unlocks the device.
 */
package app.firebase.collection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import events.EventPublisher;

public class DataCollectionState {
    public final SharedPreferences prefs;
    public final EventPublisher logger;
    public final Context context;
    public boolean dataCollectionEnabled;

    public DataCollectionState(Context appContext, String persistenceKey, EventPublisher logger) {
        // Device-protected storage exists only from API 24, so earlier versions keep the ordinary
        // context.
        if (Build.VERSION.SDK_INT >= 24) {
            appContext = ContextCompat.createDeviceProtectedStorageContext(appContext);
        }
        this.context = appContext;
        // Appending persistenceKey gives each key its own preferences file; mode 0 is
        // MODE_PRIVATE.
        this.prefs = appContext.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, 0);
        this.logger = logger;
        boolean value = true;
        // A stored value takes precedence over the manifest entry.
        if (this.prefs.contains("firebase_data_collection_default_enabled")) {
            value = this.prefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // If the package lookup throws NameNotFoundException, or the metadata lacks the key,
            // value stays true.
            try {
                PackageManager pm = this.context.getPackageManager();
                if (pm != null) {
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        value = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {}
        }
        dataCollectionEnabled = value;
    }
}

/*
 * Two shared instances provide device form-factor detection, a database-timeout handler and a
 * reporting setup callback. extract classifies the device behind a Context using package manager
 * system features. apply turns a Throwable into a SynchronizationException. b registers crash,
 * error and ANR report callbacks with FeatureManager.
 */
package setup;

import android.content.Context;
import android.os.Build;

import app.db.LogStore;

import com.facebook.internal.FeatureManager;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import format.DataFormat;
import hooks.Hook;
import reports.AnrReportCallback;
import reports.CrashReportCallback;
import version.VersionComponent;

public final class DeviceTypeHandler implements FeatureManager.a_2, LogStore.DbFunction, Hook, VersionComponent.Extractor {
    public static final DeviceTypeHandler typeInstance = new DeviceTypeHandler();
    public static final DeviceTypeHandler reportInstance = new DeviceTypeHandler();

    /**
     * Features are tested in a fixed order, so a device that reports both television and watch is
     * labelled tv. Embedded is queried only on API 26 and later. A device matching none of the
     * features yields an empty string, not null.
     */
    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
    }

    /**
     * Never returns normally. The given Throwable becomes the cause of the thrown timeout
     * exception.
     */
    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        DataFormat format = LogStore.FORMAT;
        throw new SynchronizationException("Timed out while trying to open db.", th);
    }

    /**
     * Nothing is registered unless both the argument is true and CrashConfig.isReportingEnabled()
     * returns true.
     */
    @Override
    public void b(boolean z) {
        CrashConfig configInstance = CrashConfig.INSTANCE;
        if (z && CrashConfig.isReportingEnabled()) {
            FeatureManager featureManager = FeatureManager.a;
            FeatureManager.a(FeatureManager.Feature.CrashReport, CrashReportCallback.INSTANCE);
            FeatureManager.a(FeatureManager.Feature.ErrorReport, androidx.recyclerview.widget.b_2.b);
            FeatureManager.a(FeatureManager.Feature.AnrReport, AnrReportCallback.INSTANCE);
        }
    }
}

/*
 * Three shared instances expose the same two behaviours. extract reports which package installed
 * the app. b, when passed true, adds a new FeatureRegistrar to FetchedAppSettingsManager.e and
 * then calls FetchedAppSettingsManager.d, guarded by CrashShield for SdkVersionProvider.
 */
package setup;

import android.content.Context;

import app.crash.CrashShield;

import analytics.tasks.FeatureRegistrar;
import analytics.tasks.SdkVersionProvider;

import com.facebook.internal.FeatureManager;
import com.facebook.internal.FetchedAppSettingsManager;
import com.google.firebase.FirebaseCommonRegistrar;

import hooks.Hook;
import version.VersionComponent;

public final class InstallerHandler implements FeatureManager.a_2, Hook, VersionComponent.Extractor {
    public static final InstallerHandler installerInstance = new InstallerHandler();
    public static final InstallerHandler settingsInstance = new InstallerHandler();
    public static final InstallerHandler featureInstance = new InstallerHandler();

    /**
     * Yields an empty string when the package manager records no installer for this package.
     * Otherwise the installer name is passed through FirebaseCommonRegistrar.a before being
     * returned.
     */
    @Override
    public String extract(Object obj) {
        Context context = (Context) obj;
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    /**
     * Does nothing for false or while SdkVersionProvider is shielded. Any Throwable during
     * registration is reported against SdkVersionProvider instead of escaping to the caller.
     */
    @Override
    public void b(boolean z) {
        FetchedAppSettingsManager fetchedAppSettingsManager;

        CrashConfig configInstance = CrashConfig.INSTANCE;
        if (z && !CrashShield.isShielded(SdkVersionProvider.class)) {
            try {
                fetchedAppSettingsManager = FetchedAppSettingsManager.a;
                FeatureRegistrar featureRegistrar = new FeatureRegistrar();
                FetchedAppSettingsManager.e.add(featureRegistrar);
                FetchedAppSettingsManager.d();
            } catch (Throwable th) {
                CrashShield.reportCrash(th, SdkVersionProvider.class);
            }
        }
    }
}

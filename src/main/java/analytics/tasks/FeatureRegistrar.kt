/*
 * When fetched settings arrive, b registers one listener per feature with FeatureManager, eight in
 * all. The settings value is never read, and a() does nothing.
 */
package analytics.tasks

import app.common.AppSettings
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettingsManager

class FeatureRegistrar : FetchedAppSettingsManager.a_2 {
    override fun b(settings: AppSettings?) {
        FeatureManager.a(FeatureManager.Feature.AAM, ExecutorEventListener.INSTANCE)
        FeatureManager.a(FeatureManager.Feature.RestrictiveDataFiltering,TranslationXAnimatorListener.INSTANCE)
        // PrivacyProtection gets AppCallbacks.primaryInstance, whose b runs its task only when it
        // is told the feature is enabled.
        FeatureManager.a(FeatureManager.Feature.PrivacyProtection,AppCallbacks.primaryInstance)
        FeatureManager.a(FeatureManager.Feature.EventDeactivation,TranslationYAnimatorListener.INSTANCE)
        FeatureManager.a(FeatureManager.Feature.IapLogging, ScaleAnimatorListener.INSTANCE)
        FeatureManager.a(FeatureManager.Feature.ProtectedMode, ProtectedModeListener.INSTANCE)
        FeatureManager.a(FeatureManager.Feature.MACARuleMatching,androidx.concurrent.futures.b_2.a)
        FeatureManager.a(FeatureManager.Feature.CloudBridge,androidx.concurrent.futures.c_2.a)

    }

    override fun a() {
    }
}

/*
 * Applies the shared InitOptions to Sentry's Android options when Sentry is initialized: DSN,
 * debug, release, environment, sampling callbacks and breadcrumb integrations. TagEnricher filters
 * and tags events before they are sent, and SampleRateProvider picks trace rates. Both read the
 * same InitOptions object, so later changes to its fields are seen by them. Offline mode turns off
 * several automatic features and all tracing. The online path instead installs a transport factory
 * built around a file in a sentry folder of the cache directory.
 */
package sentry;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.u0_2;
import io.sentry.android.core.SystemEventsBreadcrumbsIntegration;
import io.sentry.android.core.TempSensorBreadcrumbsIntegration;

import java.io.File;

import process.ProcessUtils;

public class SentryConfigurer implements Sentry.OptionsConfiguration<SentryAndroidOptions> {

    public final SentryLogger.InitOptions settings;

    public SentryConfigurer(SentryLogger.InitOptions options) {
        this.settings = options;
    }

    @Override
    public void configure(SentryAndroidOptions options) {
        SentryAndroidOptions androidOptions = (SentryAndroidOptions) options;
        androidOptions.setBeforeSend(new TagEnricher(settings));
        androidOptions.setDsn(settings.dsn);
        androidOptions.setDebug(settings.debug);
        androidOptions.setMaxBreadcrumbs(200);
        String versionName;
        try {
            versionName = settings.context.getPackageManager().getPackageInfo(settings.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "unknown";
        }
        androidOptions.setRelease(settings.context.getPackageName() + "@" + versionName);
        androidOptions.setEnvironment(settings.environment);
        // Every error event is kept, so only transactions are sampled.
        androidOptions.setSampleRate(1.0);
        androidOptions.setAttachThreads(true);
        androidOptions.setTraceSampling(true);
        androidOptions.setTracesSampleRate(settings.tracesSampleRate);
        // The sampler decides per transaction, and the fixed tracesSampleRate set just above is
        // what it returns as its fallback.
        androidOptions.setTracesSampler(new SampleRateProvider(settings));

        androidOptions.setEnableSystemEventBreadcrumbs(false);
        androidOptions.addIntegration(new SystemEventsBreadcrumbsIntegration(settings.context));
        androidOptions.addIntegration(new TempSensorBreadcrumbsIntegration(settings.context));

        androidOptions.setSendDefaultPii(false);
        androidOptions.setAnrEnabled(false);

        if (settings.offlineMode) {
            androidOptions.setEnableNdk(false);
            androidOptions.enableAllAutoBreadcrumbs(false);
            androidOptions.setEnableAutoActivityLifecycleTracing(false);
            androidOptions.setEnableAutoSessionTracking(false);
            androidOptions.setEnableDeduplication(false);

            // Clearing both the sampler and the fixed rate leaves tracing with no rate at all in
            // offline mode.
            androidOptions.setTracesSampler(null);
            androidOptions.setTracesSampleRate(null);
        } else {
            // only touches the field; the value is not used
            int coreValue = u0_2.a;
            // The file name embeds the process name, as in .name.last.java, so separate processes
            // get separate files under cache/sentry.
            File sentryCacheDir = new File(settings.context.getCacheDir(), "sentry");
            androidOptions.setTransportFactory(new io.sentry.cache.c_2.b_2(
                new File(sentryCacheDir, new StringBuilder(".")
                .append(ProcessUtils.getProcessName())
                .append(".last.java")
                .toString())));
        }
    }
}

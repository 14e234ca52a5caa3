/*
 * Chooses a Sentry traces sample rate for each transaction from the shared init options.
 */
package sentry;

import android.text.TextUtils;

import io.sentry.CustomSamplingContext;
import io.sentry.SamplingContext;
import io.sentry.SentryOptions;


public class SampleRateProvider implements SentryOptions.TracesSamplerCallback {

    public final SentryLogger.InitOptions settings;

    public SampleRateProvider(SentryLogger.InitOptions options) {
        this.settings = options;
    }

    public Double sample(SamplingContext samplingContext) {
        double fallback = settings.tracesSampleRate;
        double uiProfilingSampleRate = settings.customSampleRate;

        CustomSamplingContext customSamplingContext = samplingContext.getCustomSamplingContext();

        if (customSamplingContext != null) {
            // A value under this key that is not a Double throws ClassCastException.
            Double sampleRate = (Double) customSamplingContext.getData().get("key_custom_sample_rate");
            // A custom context always decides the rate. A positive value is used as is, so 0.5
            // gives 0.5. A missing, zero or negative value falls back, so -1 gives
            // tracesSampleRate.
            return (sampleRate == null || sampleRate <= 0) ? fallback : sampleRate;
        }

        // Only the first ui.load transaction seen while uiLoadSampled is false gets
        // customSampleRate, because the static flag is set at that point. Later ones get the
        // fallback.
        if (!SentryLogger.uiLoadSampled
                && TextUtils.equals("ui.load", samplingContext.getTransactionContext().getOperation())) {
            SentryLogger.uiLoadSampled = true;
            return uiProfilingSampleRate;
        } else {
            return fallback;
        }
    }
}

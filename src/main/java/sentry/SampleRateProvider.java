package sentry;

import android.text.TextUtils;

import androidx.appcompat.widget.g_2;

import io.sentry.SentryOptions;
import io.sentry.b3_2;

import java.util.Map;

import sampling.SamplingData;

/**
 * Chooses the trace sample rate per transaction.
 */
public class SampleRateProvider implements SentryOptions.f_2 {

    public final SentryLogger.InitOptions settings;

    public SampleRateProvider(SentryLogger.InitOptions options) {
        this.settings = options;
    }

    public Double a(g_2 samplingContext) {
        double fallback = settings.tracesSampleRate;
        double uiProfilingSampleRate = settings.customSampleRate;

        SamplingData samplingPropitiousContext = (SamplingData) samplingContext.b;

        if (samplingPropitiousContext != null) {
            Double sampleRate = (Double) ((Map) samplingPropitiousContext.values).get("key_custom_sample_rate");
            // A missing or non-positive custom rate falls back to the default, e.g. 0 gives
            // tracesSampleRate and 0.25 gives 0.25.
            double traceSampleRate = (sampleRate == null || sampleRate <= 0) ? fallback : sampleRate;
            return traceSampleRate;
        }

        // Only the first "ui.load" transaction in the process gets customSampleRate, which may
        // still be -1 if it was never set. Later ones get the fallback.
        if (!SentryLogger.uiLoadSampled
                && TextUtils.equals("ui.load", ((b3_2) samplingContext.a).f)) {
            SentryLogger.uiLoadSampled = true;
            return uiProfilingSampleRate;
        } else {
            return fallback;
        }
    }
}

/*
 * Holds Sentry state shared across the package and offers static helpers that build and send
 * info-level reports. InitOptions carries the settings read by SentryConfigurer,
 * SampleRateProvider and TagEnricher. breadcrumbs is the static list of tag sources that
 * TagEnricher copies onto each online event. uiLoadSampled records that a ui.load transaction has
 * already received the custom rate.
 */
package sentry;

import android.content.Context;

import io.sentry.SentryLevel;
import io.sentry.ITransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sentry.report.SentryReport;

import tags.TagPairSource;

public class SentryLogger {
    
    public static boolean uiLoadSampled = false;

    public static ITransaction hub;

    /**
     * Fields are mutable, except for context and the headers list reference, and must be filled in
     * before Sentry is initialized with them.
     */
    public static class InitOptions {
        public final Context context;
        public String dsn;
        public double tracesSampleRate;
        public String flavor;
        public String environment;
        public String user;
        public boolean debug = false;
        public double customSampleRate = -1;
        public boolean offlineMode = false;
        public final List<TagPairSource> headers = new ArrayList<>();

        public InitOptions(Context context) {
            this.tracesSampleRate = -1.0;
            this.context = context;
        }
    }

    public static void captureMessage(String message, Map<String, Object> data, Map<String, String> tags, String channelId) {
        SentryReport info = new SentryReport();
        info.message = message;
        // channelId becomes the fingerprint, so reports sharing a channelId are grouped together.
        info.fingerprint = channelId;
        info.tags = tags;
        info.extras = data;
        info.level = SentryLevel.INFO;
        info.send();
    }

    public static void captureException(Throwable error, String channelId) {
        SentryReport info = new SentryReport();
        info.throwable = error;
        info.fingerprint = channelId;
        // Exceptions are reported at INFO level too, the same as messages, and without tags or
        // extras.
        info.level = SentryLevel.INFO;
        info.send();
    }

    public static final List<TagPairSource> breadcrumbs = new ArrayList<>();
}

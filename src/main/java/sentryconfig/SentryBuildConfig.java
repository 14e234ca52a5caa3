package sentryconfig;

/**
 * Build-time Sentry settings.
 */
public final class SentryBuildConfig {
    /** Share of transactions traced; 0 traces none. */
    public static final String SENTRY_TRACES_SAMPLE_RATE = "0";
}

package io.sentry.android.core;

/**
 * Holder whose field SentryConfigurer touches on the online path; nothing reads the value.
 */
public final class u0_2 {
    public static int a;
}

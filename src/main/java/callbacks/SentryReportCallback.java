package callbacks;

import io.sentry.Scope;
import io.sentry.ScopeCallback;
import io.sentry.Sentry;
import io.sentry.SentryEvent;

/**
 * Sends a SentryReport's event inside its own scope.
 */
public class SentryReportCallback implements ScopeCallback {

    /** The SentryReport that built the event. */
    public final Object report;

    public final SentryEvent event;

    public SentryReportCallback(Object report, SentryEvent event) {
        this.report = report;
        this.event = event;
    }

    @Override
    public void run(Scope scope) {
        Sentry.getCurrentHub().captureEvent(event);
    }
}

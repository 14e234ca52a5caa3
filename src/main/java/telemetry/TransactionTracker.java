package telemetry;

import io.sentry.Sentry;
import io.sentry.TransactionContext;
import io.sentry.ISpan;
import io.sentry.ITransaction;
import io.sentry.protocol.TransactionNameSource;

public class TransactionTracker {

    public final ITransaction transaction;

    /**
     * Creates a new Sentry transaction for tracking.
     * @param name The name of the transaction.
     * @param op The operation.
     */
    public TransactionTracker(String name, String op) {
        // CUSTOM marks the name as caller-supplied; the fourth argument is left null.
        TransactionContext context = new TransactionContext(
                name,
                TransactionNameSource.CUSTOM,
                op,
                null
        );
        this.transaction = Sentry.getCurrentHub().startTransaction(context);
    }

    /**
     * Holds one child span of the transaction; the page tracer creates them.
     */
    public static class SpanHolder {
        public final ISpan span;
        public SpanHolder(ISpan span) {
            this.span = span;
        }
    }
}

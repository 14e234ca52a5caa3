/*
 * Captures a GraphRequest callback and two long values so the callback can be invoked later, on
 * whichever thread runs this Runnable.
 */
package setup;

import com.facebook.GraphRequest;

public final class CallbackRunnable implements Runnable {
    public final GraphRequest.b_2 callback;
    public final long beginTime;
    public final long endTime;

    public CallbackRunnable(final GraphRequest.b_2 callback, final long current, final long last) {
        this.callback = callback;
        this.beginTime = current;
        this.endTime = last;
    }

    /**
     * The stored callback must actually be a GraphRequest.f_2. Otherwise the cast throws
     * ClassCastException when the task runs.
     */
    @Override
    public final void run() {
        ((GraphRequest.f_2) this.callback).a(this.beginTime, this.endTime);
    }
}

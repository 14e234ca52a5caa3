/*
 * Tracker whose alias and flush calls do nothing and whose createEvent throws, so it cannot be
 * used to create events.
 */
package app.tracking2;

import com.google.android.gms.internal.play_billing.y2_2;

public class NoopTracker extends Tracker {

    @Override
    public void clearAlias() {

    }

    @Override
    public void flush2() {

    }

    @Override
    public void setAlias(String userId) {

    }

    @Override
    public y2_2 createEvent(String event) {
        throw new NullPointerException();
    }
}

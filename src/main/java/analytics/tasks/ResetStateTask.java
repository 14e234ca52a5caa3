/*
 * Persists EventQueue's current collection and then replaces it with a new empty one, skipping
 * both while EventQueue is shielded; persisting comes first so the old events are written before
 * the reference to them is dropped.
 */
package analytics.tasks;

import app.crash.CrashShield;

import store.EventCollection;

public final class ResetStateTask implements Runnable {
	public static final ResetStateTask INSTANCE = new ResetStateTask();

	@Override public final void run() {
		EventQueue instance = EventQueue.INSTANCE;
		if (CrashShield.isShielded(EventQueue.class))
			return;
		try {
			PersistedEvents.persistEvents(EventQueue.eventCollection);
			EventQueue.eventCollection = new EventCollection(1);
		} catch (Throwable t) {
			CrashShield.reportCrash(t, EventQueue.class);
		}
	}
}

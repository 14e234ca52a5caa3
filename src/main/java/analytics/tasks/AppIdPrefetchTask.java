/*
 * Collects the distinct application ids of all access-token/app-id pairs keyed in EventQueue's
 * event collection and passes each to FetchedAppSettingsManager.h with true. Reading the queue is
 * guarded by CrashShield: if EventQueue is shielded or the read throws, the key set stays null and
 * the task returns before anything is fetched.
 */
package analytics.tasks;

import app.crash.CrashShield;

import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.internal.FetchedAppSettingsManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AppIdPrefetchTask implements Runnable {
	public static final AppIdPrefetchTask INSTANCE = new AppIdPrefetchTask();

	@Override public final void run() {
		// A set, so an id shared by several pairs is passed on only once.
		HashSet appIds = new HashSet();
		Set accessTokens = null;
		if (!CrashShield.isShielded(EventQueue.class)) {
			try {
				EventQueue instance = EventQueue.INSTANCE;
				accessTokens = EventQueue.eventCollection.keySet();
			} catch (Throwable t) {
				CrashShield.reportCrash(t, EventQueue.class);
			}
		}
		if (accessTokens == null) {
			return;
		}
		Iterator iterator = accessTokens.iterator();

		while (iterator.hasNext()) {
			AccessTokenAppIdPair accessToken = (AccessTokenAppIdPair) iterator.next();
			appIds.add(accessToken.getApplicationId());
		}

		iterator = appIds.iterator();
		while (iterator.hasNext()) {
			String id = (String) iterator.next();
			FetchedAppSettingsManager manager = FetchedAppSettingsManager.a;
			FetchedAppSettingsManager.h(id, true);
		}
	}
}

/*
 * One Runnable type whose work is chosen by taskId: 0 flushes queued events on a timer, 1 loads ML
 * models from a preferences cache or fetches new ones, and any other id only reads a static field
 * of the alarm receiver. The three shared constants cover ids 0, 1 and 2. Each branch first checks
 * CrashShield and reports throwables against its own class.
 */
package analytics.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FeatureManager;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import org.json.JSONObject;

import app.crash.CrashShield;
import setup.CrashConfig;

public final class ScheduledTask implements Runnable {

	public static final ScheduledTask FLUSH_TIMER = new ScheduledTask(0);
	public static final ScheduledTask MODEL_REFRESH = new ScheduledTask(1);
	public static final ScheduledTask ALARM_RESTORE = new ScheduledTask(2);

	public final int taskId;

	public ScheduledTask(final int taskId) {
		this.taskId = taskId;
	}

	@Override public final void run() {
		switch (taskId) {
			case 0:
				EventQueue instance = EventQueue.INSTANCE;
				if (CrashShield.isShielded(EventQueue.class))
					return;
				try {
					// Clears the stored future first, marking that no timer is pending; under
					// EXPLICIT_ONLY the timer still fires but nothing is flushed.
					EventQueue.scheduledFuture = null;
					if (EventsLoggerImpl.Companion.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
						EventQueue.flush(FlushReason.TIMER);
					}
				} catch (Throwable t) {
					CrashShield.reportCrash(t, EventQueue.class);
				}
				break;
			case 1:
				ModelManager manager = ModelManager.a;
				if (CrashShield.isShielded(ModelManager.class)) {
					break;
				}

				try {
					CrashConfig helper = CrashConfig.INSTANCE;
					Context applicationContext = CrashConfig.getApplicationContext();
					SharedPreferences settings =
							applicationContext.getSharedPreferences(
									"com.facebook.internal.MODEL_STORE", Context.MODE_PRIVATE);

					// Cached models, if any
					String modelsResponse = settings.getString("models", null);

					JSONObject models;
					// A missing or empty cached string becomes an empty JSON object, whose zero
					// length forces a refetch below.
					if (modelsResponse == null || modelsResponse.length() == 0) {
						models = new JSONObject();
					} else {
						models = new JSONObject(modelsResponse);
					}

					long modelsTimestamp = settings.getLong("model_request_timestamp", 0);
					FeatureManager fm_instance = FeatureManager.a;
					// Refetches when FeatureManager.c is false for ModelRequest, when the cache
					// holds no models, or when the stored timestamp is outdated; otherwise the
					// cached models are reused.
					if (!FeatureManager.c(FeatureManager.Feature.ModelRequest)
							|| models.length() == 0
							|| isModelOutdated(modelsTimestamp)
					) {
						JSONObject content = manager.c();
						// A null result ends the task before preferences or the manager are
						// touched.
						if (content == null) {
							return;
						}

						// The timestamp is used by the outdated check
						settings
								.edit()
								.putString("models", content.toString())
								.putLong("model_request_timestamp", System.currentTimeMillis())
								.apply();

						manager.a(content);
						manager.b();
					} else {
						// Cached models are still fresh
						manager.a(models);
						manager.b();
					}
				} catch (Exception ignored) {

				} catch (Throwable t) {
					CrashShield.reportCrash(t, ModelManager.class);
				}
				break;
			default:
				// Only touches the receiver class; the value is unused
				int alarmValue = AlarmManagerSchedulerBroadcastReceiver.a;

				break;
		}
	}

	private static boolean isModelOutdated(long timestamp) {
		ModelManager manager = ModelManager.a;
		// A shielded manager counts as outdated, so callers refetch.
		if (CrashShield.isShielded(manager)) {
			return true;
		}

		// 3 days
		final long FIRE_PERIOD = 3L * 24 * 60 * 60 * 1000;
		try {
			// A zero timestamp is the default when none was stored and counts as outdated; with a
			// timestamp two days old the difference is below 259,200,000 ms (3 × 24 × 60 × 60 ×
			// 1000) and false is returned.
			if (timestamp != 0 && System.currentTimeMillis() - timestamp < FIRE_PERIOD) {
				return false;
			}
		} catch (Throwable t) {
			CrashShield.reportCrash(t, manager);
		}

		return true;
	}
}

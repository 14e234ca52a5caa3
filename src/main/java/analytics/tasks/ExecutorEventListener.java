/*
 * Boolean callback that, only when given true, submits FlagLoadTask to the executor returned by
 * CrashConfig.getExecutor(). Exceptions from scheduling are swallowed, other throwables are
 * reported against FlagProvider, and nothing is scheduled while FlagProvider is shielded. The
 * class has no fields, so both shared instances behave alike.
 */
package analytics.tasks;

import app.crash.CrashShield;

import app.util3.FlagLoadTask;
import app.util3.FlagProvider;

import com.facebook.internal.FeatureManager;

import handlers.TaskHandler;

import setup.CrashConfig;

public final class ExecutorEventListener implements FeatureManager.a_2 , TaskHandler {
	public static final ExecutorEventListener INSTANCE = new ExecutorEventListener();
	public static final ExecutorEventListener ALTERNATE_INSTANCE = new ExecutorEventListener();

	@Override public void b(boolean value) {
		if (value) {
			FlagProvider helper = FlagProvider.INSTANCE;
			if (!CrashShield.isShielded(FlagProvider.class)) {
				try {
					try {
						CrashConfig helper2 = CrashConfig.INSTANCE;
						CrashConfig.getExecutor().execute(FlagLoadTask.INSTANCE);
					} catch (Exception e) {
						// Scheduling failures are ignored
						CrashConfig helper3 = CrashConfig.INSTANCE;
					}
				} catch (Throwable t) {
					CrashShield.reportCrash(t, FlagProvider.class);
				}
			}
		}
	}
}

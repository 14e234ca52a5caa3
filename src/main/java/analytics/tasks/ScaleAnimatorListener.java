/*
 * Groups three unrelated callbacks. On true, the feature callback sets MonitoringManager's enabled
 * flag and starts it under CrashShield. The animator callback scales a view uniformly by the
 * animated value, and a() always returns null.
 */
package analytics.tasks;

import android.animation.ValueAnimator;
import android.view.View;

import com.facebook.internal.FeatureManager;

import app.crash.CrashShield;

import io.sentry.n0_2;

import monitoring.MonitoringManager;

public final class ScaleAnimatorListener implements FeatureManager.a_2 , com.google.android.material.internal.h_2.a_2 , n0_2.b_2 {
	public static final ScaleAnimatorListener INSTANCE = new ScaleAnimatorListener();
	public static final ScaleAnimatorListener ALTERNATE_INSTANCE = new ScaleAnimatorListener();

	// Feature check callback
	@Override public void b(boolean value) {
		if (value) {
			MonitoringManager monitoring = MonitoringManager.INSTANCE;
			if (!CrashShield.isShielded(MonitoringManager.class)) {
				try {
					MonitoringManager.enabled.set(true);
					MonitoringManager.start();
				} catch (Throwable t) {
					CrashShield.reportCrash(t, MonitoringManager.class);
				}
			}
		}
	}

	// Animator update callback
	@Override
	public void c(ValueAnimator animation, View view) {
		// The cast expects a Float; another type throws ClassCastException and a null value throws
		// NullPointerException on unboxing.
		float scaleX = (float) animation.getAnimatedValue();
		view.setScaleX(scaleX);
		view.setScaleY(scaleX);
	}

	@Override
	public Object a() {
		return null;
	}
}

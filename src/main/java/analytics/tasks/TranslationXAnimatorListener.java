/*
 * Pairs a boolean callback with an animator update. On true, unless FilteringManager is shielded,
 * it sets its static enabled flag and calls enable() on the shared instance, reporting any
 * throwable. The animator callback moves a view horizontally by the animated value. The class has
 * no fields, so its three shared instances behave alike.
 */
package analytics.tasks;

import android.animation.ValueAnimator;
import android.view.View;

import com.facebook.internal.FeatureManager;

import app.crash.CrashShield;

import filtering.FilteringManager;

import handlers.TaskHandler;

public final class TranslationXAnimatorListener implements FeatureManager.a_2 , TaskHandler , com.google.android.material.internal.h_2.a_2 {
	public static final TranslationXAnimatorListener INSTANCE = new TranslationXAnimatorListener();
	public static final TranslationXAnimatorListener ALTERNATE_INSTANCE = new TranslationXAnimatorListener();
	public static final TranslationXAnimatorListener THIRD_INSTANCE = new TranslationXAnimatorListener();

	@Override public void b(boolean value) {
		if (value) {
			FilteringManager helper = FilteringManager.INSTANCE;
			if (!CrashShield.isShielded(FilteringManager.class)) {
				try {
					FilteringManager.enabled = true;
					helper.enable();
				} catch (Throwable t) {
					CrashShield.reportCrash(t, FilteringManager.class);
				}
			}
		}
	}

	// Animator update callback
	@Override
	public void c(ValueAnimator animation, View view) {
		// A non-Float value throws ClassCastException; a null value throws NullPointerException on
		// unboxing.
		Float translationX = (Float) animation.getAnimatedValue();
		view.setTranslationX(translationX);
	}
}

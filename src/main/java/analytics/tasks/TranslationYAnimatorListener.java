/*
 * Pairs a boolean callback with an animator update. On true, unless ProcessingManager is shielded,
 * it sets its static enabled flag and calls enable() on the shared instance, reporting any
 * throwable. The animator callback moves a view vertically by the animated value. The class has no
 * fields, so its three shared instances behave alike.
 */
package analytics.tasks;

import android.animation.ValueAnimator;
import android.view.View;

import com.facebook.internal.FeatureManager;

import app.crash.CrashShield;

import hooks.Hook;

import processing.ProcessingManager;

public final class TranslationYAnimatorListener implements FeatureManager.a_2 , com.google.android.material.internal.h_2.a_2 , Hook {
	public static final TranslationYAnimatorListener INSTANCE = new TranslationYAnimatorListener();
	public static final TranslationYAnimatorListener ALTERNATE_INSTANCE = new TranslationYAnimatorListener();
	public static final TranslationYAnimatorListener THIRD_INSTANCE = new TranslationYAnimatorListener();

	// Feature check callback
	@Override public void b(boolean value) {
		if (value) {
			ProcessingManager helper = ProcessingManager.INSTANCE;
			if (!CrashShield.isShielded(ProcessingManager.class)) {
				try {
					ProcessingManager.enabled = true;
					helper.enable();
				} catch (Throwable t) {
					CrashShield.reportCrash(t, ProcessingManager.class);
				}
			}
		}
	}

	// Animator update callback
	@Override
	public void c(ValueAnimator animation, View view) {
		// A non-Float value throws ClassCastException; a null value throws NullPointerException on
		// unboxing.
		Float translationY = (Float) animation.getAnimatedValue();
		view.setTranslationY(translationY);
	}
}

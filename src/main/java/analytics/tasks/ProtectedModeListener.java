/*
 * Acts both as a boolean callback and as a stream extractor factory. On true, unless
 * ProtectedModeManager is shielded, it sets that manager's static flag b and then calls a() on its
 * shared instance, reporting any throwable to CrashShield. As a factory it yields no extractors
 * for any uri or map.
 */
package analytics.tasks;

import android.net.Uri;

import com.facebook.appevents.integrity.ProtectedModeManager;
import com.facebook.internal.FeatureManager;

import app.crash.CrashShield;

import handlers.TaskHandler;

import media.StreamExtractor;
import media.StreamExtractorFactory;

import java.util.Map;

public final class ProtectedModeListener implements FeatureManager.a_2 , TaskHandler , StreamExtractorFactory {
	public static final ProtectedModeListener INSTANCE = new ProtectedModeListener();
	public static final ProtectedModeListener ALTERNATE_INSTANCE = new ProtectedModeListener();

	// Feature check callback
	@Override public void b(boolean value) {
		if (value) {
			ProtectedModeManager instance = ProtectedModeManager.a;
			if (!CrashShield.isShielded(ProtectedModeManager.class)) {
				try {
					ProtectedModeManager.b = true;
					instance.a();
				} catch (Throwable t) {
					CrashShield.reportCrash(t, ProtectedModeManager.class);
				}
			}
		}
	}

	@Override public StreamExtractor[] createExtractors(Uri uri, Map map) {
		return emptyHeaders();
	}

	/**
	 * Returns a new zero-length array on each call, never null.
	 */
	public StreamExtractor[] emptyHeaders() {
		return new StreamExtractor[0];
	}
}

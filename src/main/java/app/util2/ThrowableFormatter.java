/*
 * Renders a throwable to a display string by wrapping it in a SerializedThrowable and passing it
 * to StackTraceRenderer with the renderer's own captions, indent, line separator and frame filter.
 */
package app.util2;

import androidx.core.view.y0_2;

import trace.SerializedThrowable;
import trace.StackTraceRenderer;

import java.util.Collections;
import java.util.IdentityHashMap;

import kotlin.reflect.p_2;

public class ThrowableFormatter {

	public static CommonUtils formatter = new CommonUtils();
	public static p_2 reflectionCache = new p_2();

	static {
		// Runs once at class load, so the highlighter is set before any toDisplayString call.
		StackTraceRenderer.highlighter = new y0_2();
	}

	public static String toDisplayString(Throwable throwable) {
		SerializedThrowable serializedThrowable = new SerializedThrowable(throwable,
				Collections.newSetFromMap(new IdentityHashMap<>()));

		return StackTraceRenderer.render(serializedThrowable, "", false, false, StackTraceRenderer.causeCaption,
				StackTraceRenderer.suppressedCaption, StackTraceRenderer.indent, 0, false, false,
				StackTraceRenderer.lineSeparator, StackTraceRenderer.frameFilter);
	}
}

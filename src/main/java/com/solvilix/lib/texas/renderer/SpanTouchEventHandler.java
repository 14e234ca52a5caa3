/*
 * Callbacks for span clicks, long clicks, generic events and raw touches, each returning a boolean
 * result.
 */
package com.solvilix.lib.texas.renderer;

public interface SpanTouchEventHandler {

	public enum EventType {
		CLICK,
		LONG_CLICK
	}

	public boolean onClick(Object span);
	public boolean onLongClick(Object span, Object v);
	public boolean onEvent(EventType type, Object obj);
	public boolean onSpanTouch(Object span, Object event);
}

/*
 * Declares three constants, PARTIAL, FULL and IDLE, with no fields or behavior of their own.
 */
package com.solvilix.biz.ws.cview;

public enum DialogDecorView$ContentState {
	PARTIAL,
	FULL,
	IDLE
}

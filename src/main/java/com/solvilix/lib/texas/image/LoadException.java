/*
 * Checked exception that carries a message and its underlying cause.
 */
package com.solvilix.lib.texas.image;

public class LoadException extends Exception {

	public LoadException(String message, Throwable cause) {
		super(message, cause);
	}
}

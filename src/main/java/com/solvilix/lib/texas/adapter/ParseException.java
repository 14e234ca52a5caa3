/*
 * Checked exception that carries a message and its underlying cause.
 */
package com.solvilix.lib.texas.adapter;

public class ParseException extends Exception {

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}

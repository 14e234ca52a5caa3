package com.solvilix.tools.media.exception;

/**
 * Unchecked. It carries only a message and a cause.
 */
public class UnknownException extends RuntimeException {

    /**
     * Constructor
     *
     * @param message detail information
     * @param throwable the throwable
     */
    public UnknownException(String message, Throwable throwable) {
        super(message, throwable);
    }
}

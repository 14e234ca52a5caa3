package com.solvilix.tools.media.exception;

/**
 * Unchecked, so callers are not forced to declare or catch it.
 */
public class NetworkException extends RuntimeException {

    /**
     * Constructor
     *
     * @param message detail information
     * @param throwable the throwable
     */
    public NetworkException(String message, Throwable throwable) {
        super(message, throwable);
    }
}

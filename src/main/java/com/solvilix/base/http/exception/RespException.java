package com.solvilix.base.http.exception;

/**
 * Failure of a request made through the older response subscribers; subclasses tell an HTTP error
 * reply from a network failure.
 */
public class RespException extends RuntimeException {

    public RespException(String message) {
        super(message);
    }

    public RespException(String message, Throwable cause) {
        super(message, cause);
    }
}

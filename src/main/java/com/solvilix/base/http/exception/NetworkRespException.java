package com.solvilix.base.http.exception;

/**
 * The request got no answer from the server (no connection, timeout, broken stream).
 */
public class NetworkRespException extends RespException {

    public NetworkRespException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}

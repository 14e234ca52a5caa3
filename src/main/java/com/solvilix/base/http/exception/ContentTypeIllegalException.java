package com.solvilix.base.http.exception;

/**
 * The server answered with a body of a content type the caller can't take.
 */
public class ContentTypeIllegalException extends RespException {

    public ContentTypeIllegalException(String message) {
        super(message);
    }
}

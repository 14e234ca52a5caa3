package com.solvilix.base.http;

/**
 * Envelope of the older API replies (payment orders): the reply's payload is in data.
 */
public class SBResponse<T> extends Model {

    private T data;

    public T getData() {
        return data;
    }
}

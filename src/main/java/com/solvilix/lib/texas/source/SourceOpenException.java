/*
 * Checked exception for a failure while opening a source, carrying an integer code that is -1 when
 * the two-argument constructor is used.
 */
package com.solvilix.lib.texas.source;

public class SourceOpenException extends Exception {

    private final int mCode;

    public SourceOpenException(String msg, Throwable cause) {
        this(-1, msg, cause);
    }

    public int getCode() {
        return mCode;
    }
    public SourceOpenException(int code, String msg, Throwable cause) {
        super(msg, cause);
        mCode = code;
    }
}

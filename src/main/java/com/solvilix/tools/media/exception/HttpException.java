package com.solvilix.tools.media.exception;

/**
 * Unchecked. The code is stored exactly as passed, with no range check.
 */
public class HttpException extends RuntimeException {

    private int mCode;

    /**
     * Constructor
     *
     * @param code    HTTP state code
     * @param message detail information
     * @param cause   the cause
     */
    public HttpException(int code, String message, Throwable cause) {
        super(message, cause);

        // Any int is accepted, including non-HTTP values.
        mCode = code;
    }

    /**
     * Method to get the http state code
     *
     * @return 获取错误码
     */
    public int getCode() {
        return mCode;
    }
}

package com.solvilix.base.http.resp.v3;

/**
 * An HTTP error reply: its status code and message, and the parsed error body when there is one.
 */
public class RespException extends RuntimeException {

    private int httpCode;

    private String httpMessage;

    private ErrorBody errorBody;

    public RespException() {
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getHttpMessage() {
        return httpMessage;
    }

    public void setHttpMessage(String httpMessage) {
        this.httpMessage = httpMessage;
    }

    public ErrorBody getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(ErrorBody errorBody) {
        this.errorBody = errorBody;
    }

    /**
     * The status line's message, e.g. "Not Found", so callers falling back to getMessage() show it.
     */
    @Override
    public String getMessage() {
        return httpMessage;
    }
}

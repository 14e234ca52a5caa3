package com.solvilix.base.http.resp.v3;

/**
 * A failed API call: the HTTP status code and message, and the error body the server sent (null
 * when it sent none or it could not be read).
 */
public class RespException extends RuntimeException {

    private int httpCode;

    private String httpMessage;

    private ErrorBody errorBody;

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

    @Override
    public String getMessage() {
        return httpCode + " " + httpMessage;
    }
}

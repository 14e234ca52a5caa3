package com.solvilix.base.http.resp.v3;

/**
 * The JSON body the API sends with a failed HTTP status; message is the text shown to the user.
 */
public class ErrorBody {

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

package com.solvilix.base.http.resp.v3;

/**
 * JSON body of an error reply, e.g. {"message": "UserSetting record not found"}.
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

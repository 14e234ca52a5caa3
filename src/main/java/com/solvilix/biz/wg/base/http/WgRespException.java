package com.solvilix.biz.wg.base.http;

import com.solvilix.base.http.resp.v3.RespException;

/**
 * An HTTP error of a request made for a Wg screen: carries the server's RespException and shows
 * its message.
 */
public class WgRespException extends RuntimeException {
    public final RespException respException;

    public WgRespException(RespException respException) {
        super(respException.getMessage(), respException);
        this.respException = respException;
    }
}

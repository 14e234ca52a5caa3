// Stand-in for the Facebook SDK's com.facebook.HttpMethod (Facebook is not used).
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}

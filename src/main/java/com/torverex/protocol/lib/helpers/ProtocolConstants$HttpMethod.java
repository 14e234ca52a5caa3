/*
 * Lists four HTTP verbs as constants: GET, POST, PUT and DELETE.
 */
package com.torverex.protocol.lib.helpers;

public enum ProtocolConstants$HttpMethod {
    HTTP_GET,
    HTTP_POST,
    HTTP_PUT,
    HTTP_DELETE
}

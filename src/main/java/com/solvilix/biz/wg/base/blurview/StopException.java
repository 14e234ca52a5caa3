/*
 * An unchecked exception whose only constructor is private, so nothing outside this class can
 * create it.
 */
package com.solvilix.biz.wg.base.blurview;

class StopException extends RuntimeException {
    private StopException() {
    }
}

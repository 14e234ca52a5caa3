/*
 * Runs a request block on the IO dispatcher with a 10000 ms (10 second) timeout, returning its
 * result. If the block runs past that, TimeoutCancellationException is thrown out of the call. The
 * two functions differ only in the block's receiver and the nullable return type.
 */
package com.talvobex.speaking.biz.paragraph.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

suspend fun <T> runInIO(requestBlock: suspend CoroutineScope.() -> T): T {
    return withContext(Dispatchers.IO) {
        withTimeout(10000L) {
            requestBlock()
        }
    }

}


suspend fun <T> requestSingleResponse(
    requestCall: suspend () -> T
): T? {
    return withContext(Dispatchers.IO) {
        withTimeout(10000L) {
            requestCall()
        }
    }
}

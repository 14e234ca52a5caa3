/*
 * Raises retryCount before fetching again, so the next failure in EntranceState gives up.
 */
package com.talvobex.speaking.biz.splash.entrance

class RetryRunnable(val state: EntranceState) : Runnable {
    override fun run() {
        state.retryCount++
        state.fetchUserDetail()
    }
}

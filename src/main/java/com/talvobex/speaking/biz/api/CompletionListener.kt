package com.talvobex.speaking.biz.api

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import java.util.concurrent.CountDownLatch

/**
 * Lets uploadFileBlocking wait: counts the latch down on every final state and keeps the failure
 * of final states other than COMPLETED for the waiting thread.
 */
class CompletionListener(
    private val latch: CountDownLatch
) : TransferListener {

    @Volatile
    var failure: Exception? = null

    override fun onStateChanged(id: Int, state: TransferState) {
        when (state) {
            TransferState.COMPLETED -> {
                latch.countDown()
            }
            TransferState.FAILED -> {
                if (failure == null) failure = RuntimeException("upload failed, state: $state")
                latch.countDown()
            }
            TransferState.CANCELED -> {
                if (failure == null) failure = RuntimeException("upload canceled, state: $state")
                latch.countDown()
            }
            else -> {

            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
    }

    override fun onError(id: Int, ex: Exception) {
        // Kept for the thread blocked in await, which throws it.
        failure = ex
        latch.countDown()
    }
}

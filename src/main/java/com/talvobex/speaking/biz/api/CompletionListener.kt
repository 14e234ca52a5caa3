package com.talvobex.speaking.biz.api

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import java.util.concurrent.CountDownLatch

/**
 * Lets uploadFileBlocking wait: counts the latch down on COMPLETED and throws on other final
 * states.
 */
class CompletionListener(
    private val latch: CountDownLatch
) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState) {
        when (state) {
            TransferState.COMPLETED -> {
                latch.countDown()
            }
            TransferState.FAILED -> throw RuntimeException("upload failed, state: $state")
            TransferState.CANCELED -> throw RuntimeException("upload canceled, state: $state")
            else -> {

            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
    }

    override fun onError(id: Int, ex: Exception) {
        // Rethrown on the callback's thread, so it never reaches the thread blocked in await.
        throw ex
    }
}

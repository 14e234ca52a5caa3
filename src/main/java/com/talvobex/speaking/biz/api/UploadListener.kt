/*
 * Turns the transfer events of uploadFile into its callbacks, passing the token captured at
 * construction to success.
 */
package com.talvobex.speaking.biz.api

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState

class UploadListener(
    private val success: (OssApi.OssToken) -> Unit,
    private val token: OssApi.OssToken,
    private val failed: (Throwable) -> Unit
) : TransferListener {

    override fun onStateChanged(id: Int, state: TransferState) {
        // Only final states call back; intermediate states such as IN_PROGRESS fall to the empty
        // branch, and progress updates are ignored.
        when (state) {
            TransferState.COMPLETED -> {
                success(token)
            }
            // FAILED and CANCELED are passed to the failed callback.
            TransferState.FAILED -> failed(RuntimeException("upload failed, state: $state"))
            TransferState.CANCELED -> failed(RuntimeException("upload canceled, state: $state"))
            else -> {

            }
        }
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
    }

    /**
     * Errors reported by the transfer are passed to failed unchanged.
     */
    override fun onError(id: Int, ex: Exception) {
        failed(ex)
    }
}

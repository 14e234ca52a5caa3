package com.talvobex.speaking.base.model

/** Raised when a polled server task gives no final result within its attempts. */
class AsyncTaskTimeoutException(message: String) : Exception(message)

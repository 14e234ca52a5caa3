/*
 * Runs a suspend request from a ViewModel on the main dispatcher and turns any thrown exception
 * into an error callback with a code and message. launchUI starts the coroutine in viewModelScope
 * and passes both lambdas to safeApiCall.
 */
package com.talvobex.speaking.biz.paragraph.api

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import retrofit2.HttpException

fun ViewModel.launchUI(
    error: (errCode: Int, errMsg: String?) -> Unit = { _, _ -> },
    responseBlock: suspend () -> Unit
) {
    viewModelScope.launch(Dispatchers.Main) {
        safeApiCall(error, responseBlock)
    }
}

suspend fun <T> safeApiCall(
    errorBlock: suspend (errCode: Int, errMsg: String?) -> Unit,
    responseBlock: suspend () -> T?
): T? {
    var response: T? = null
    try {
        response = responseBlock.invoke()
    } catch (e: Exception) {
        // A cancelled caller stops here; a timeout inside the block is reported like any error.
        currentCoroutineContext().ensureActive()
        // For HTTP failures the callback gets the response status code and status message.
        if (e is HttpException) {
            errorBlock.invoke(e.code(), e.message())
        } else {
            // Other failures get -1, so callers can tell them from HTTP statuses.
            errorBlock.invoke(-1, e.message)
        }
    }
    // Null both after a reported failure and when the block itself returns null.
    return response
}

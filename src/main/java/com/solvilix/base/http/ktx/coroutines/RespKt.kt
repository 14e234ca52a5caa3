/*
 * Collects the flow, sending each value to the dispatcher's success path and any thrown error,
 * once converted, to one of its three error paths.
 */
@file:JvmName("RespKt")

package com.solvilix.base.http.ktx.coroutines

import net.melsatia.CallbackDispatcher
import com.solvilix.base.http.resp.v3.RespException
import errors.ErrorConverter
import kotlinx.coroutines.flow.Flow
import retrofit2.HttpException
import kotlin.reflect.KProperty

suspend fun <T> Flow<T>.bayCollect(dispatcher: CallbackDispatcher<T>, callbacks: List<KProperty<*>>?) {
    try {
        collect { dispatcher.dispatchSuccess(it, callbacks) }
    } catch (e: Throwable) {
        // HTTP 401 goes to the business-error path, 427 to the network-error path, and everything
        // else to the general one.
        if (e is HttpException && e.code() == 401) {
            dispatcher.dispatchBizError(ErrorConverter.convert(e) as RespException, callbacks)
        } else if (e is HttpException && e.code() == 427) {
            dispatcher.dispatchNetError(ErrorConverter.convert(e) as RespException, callbacks)
        } else {
            dispatcher.dispatchError(ErrorConverter.convert(e), callbacks)
        }
    }
}

/*
 * Models a load as Success carrying data, Error carrying its cause, or the shared Loading object.
 */
package com.talvobex.speaking.biz.paragraph.mvvm.vm

sealed class Resource<out R> {
    data class Success<out T>(val data: T, val init: Boolean = false) : Resource<T>()
    data class Error(val exception: Throwable) : Resource<Nothing>()
    object Loading : Resource<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }

    /**
     * Lets callers read the payload without a type check; Error and Loading give null.
     */
    fun dataOrNull(): R? =
        if (this is Success) data else null
}

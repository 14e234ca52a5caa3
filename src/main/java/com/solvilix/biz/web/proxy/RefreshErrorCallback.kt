/*
 * Handles a failed refresh by accepting the Throwable and taking no action.
 */
package com.solvilix.biz.web.proxy

internal object RefreshErrorCallback : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
    }


}

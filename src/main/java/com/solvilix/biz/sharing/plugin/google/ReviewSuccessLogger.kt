/*
 * Writes one fixed debug log line on each call and ignores its argument.
 */
package com.solvilix.biz.sharing.plugin.google

import android.util.Log

internal object ReviewSuccessLogger : (Void?) -> Unit {

    override operator fun invoke(result: Void?) {
        Log.d("GooglePlayMarketComment", "review success")
    }
}

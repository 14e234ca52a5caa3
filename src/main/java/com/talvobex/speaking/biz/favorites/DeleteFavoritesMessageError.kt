/*
 * Failure callback for a delete request: hides the loading indicator, then toasts the error
 * message, or a localized unknown-error text when none is given.
 */
package com.talvobex.speaking.biz.favorites

import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager

internal class DeleteFavoritesMessageError(
    private val activity: FavoritesActivity,
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        activity.loadingUtils.dismissLoading()
        activity.showToast(throwable?.message ?: LocaleManager.getString(R.string.unknown_error))
    }
}

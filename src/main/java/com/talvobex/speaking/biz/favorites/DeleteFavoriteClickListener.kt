/*
 * Deletes one favorite on click: it shows the activity's loading state, calls deleteFavorite on
 * the favorites service, and hands the result to the success or error handler.
 */
package com.talvobex.speaking.biz.favorites

import android.view.View
import com.talvobex.speaking.biz.favorites.api.FavoritesService
import analytics.tasks.ObservableHelper.Companion.subscribe

class DeleteFavoriteClickListener(val activity: FavoritesActivity,
                                  val favoritesData: FavoritesRenderer.FavoritesData) : View.OnClickListener {

    override fun onClick(v: View?) {
        // categoryId holds the message id, and the success handler receives that same id.
        val categoryId = favoritesData.msg.id
        activity.showLoading()
        subscribe(FavoritesService.getInstance(activity).deleteFavorite(categoryId), activity, {
            DeleteFavoritesMessageSuccess(activity, categoryId).invoke(it)
        }, {
            DeleteFavoritesMessageError(activity).invoke(it)
        })
    }
}

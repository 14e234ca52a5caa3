/*
 * Exposes favorites listing and deletion through a lazily created singleton that forwards each
 * call unchanged to FavoritesApi.
 */
package com.talvobex.speaking.biz.favorites.api

import android.content.Context
import com.google.gson.JsonElement
import com.talvobex.speaking.base.model.Page
import app.util3.AppUtils
import rx.Observable

class FavoritesService private constructor(val api: FavoritesApi) {
	fun getFavorites(page: Int, ipp: Int, role: String?): Observable<Page<FavoritesApi.FavoritesMessage>> {
		return api.getFavorites(page, ipp, role)
	}

	fun deleteFavorite(messageId: String): Observable<JsonElement> {
		return api.deleteFavorite(messageId)
	}

	companion object {
		/**
		 * Volatile publishes the instance across threads, while the synchronized getInstance
		 * ensures only one instance is ever built.
		 */
		@Volatile
		private var INSTANCE: FavoritesService? = null

		@Synchronized
		fun getInstance(context: Context): FavoritesService {
			var instance = INSTANCE
			// Only the first call builds the API; later calls reuse it and ignore their context.
			if (instance == null) {
				// Fails fast when no application context is available; the API itself is built from the given context
				val applicationContext: Context = context.applicationContext
				val api: FavoritesApi = AppUtils.createApiService(context, FavoritesApi::class.java)
				instance = FavoritesService(api)
				INSTANCE = instance
			}
			return instance
		}
	}
}

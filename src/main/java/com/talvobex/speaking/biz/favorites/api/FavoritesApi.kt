/*
 * Declares the Retrofit endpoints for listing, adding and deleting saved chat messages, all under
 * one collections path. Each call returns an RxJava 1 Observable. The nested data classes are the
 * Gson-mapped request and response bodies.
 */
package com.talvobex.speaking.biz.favorites.api

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.talvobex.speaking.base.model.Page
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface FavoritesApi {
	@Keep
	data class Scene(
		val name: String? = null,
	)

	/**
	 * Every field is nullable, so keys missing from a response simply stay null.
	 */
	@Keep
	data class ChatMessage(
		val audioUrl: String? = null,
		val chatUuid: Long? = null,
		val content: String? = null,
		val grammarCheckResult: String? = null,
		val id: String? = null,
		val messageUuid: Long? = null,
		val partialMessageUuid: Long? = null,
		val roleName: String? = null,
		val scene: Scene? = null,
		val translatedContent: String? = null,
	)

	@Keep
	data class FavoritesMessage(
		val chatMessage: ChatMessage,
		val id: String,
		val userId: String,
	)

	/**
	 * The message is referenced only by chatMessageId; the var fields can still be filled in after
	 * construction, before the body is posted.
	 */
	@Keep
	data class FavoritesMessageRequest(
		val chatMessageId: String,
		val audioName: String? = null,
		var grammarCheckResult: String? = null,
		var translatedContent: String? = null,
		var audioUrl: String? = null,
	)

	/**
	 * Retrofit leaves a null role out of the query string entirely, so the listing is then not
	 * filtered by role.
	 */
	@GET("moses/chat_message_collections")
	fun getFavorites(@Query("page") page: Int, @Query("ipp") ipp: Int, @Query("role") role: String?): Observable<Page<FavoritesMessage>>

	@POST("moses/chat_message_collections")
	fun addFavorite(@Body request: FavoritesMessageRequest): Observable<FavoritesMessage>

	/**
	 * The id is substituted into the path, and the untyped JsonElement result means no response
	 * shape is assumed.
	 */
	@DELETE("moses/chat_message_collections/{id}")
	fun deleteFavorite(@Path("id") id: String): Observable<JsonElement>
}

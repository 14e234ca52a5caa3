/*
 * Declares Retrofit GET endpoints that return RxJava 1 Observables for home banners, scene
 * categories, the scenes in one category and a single scene, plus the data classes the responses
 * map to. The list endpoints wrap their items in an objects field, while getScene returns a bare
 * Scene; @Keep stops code shrinking from renaming or removing these classes.
 */
package com.talvobex.speaking.biz.home.api

import androidx.annotation.Keep
import com.talvobex.speaking.base.model.SerializableModel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface HomeApi {

    /**
     * The leading slash makes Retrofit resolve each path from the host root, dropping any path
     * segment of the base URL.
     */
    @GET("/moses/banners")
    fun getBanners(): Observable<Banners>

    @GET("/moses/scene_categories")
    fun getSceneCategories(): Observable<SenseCategories>

    /**
     * Sends sceneCategoryId as the scene_category_id query parameter, so the server filters scenes
     * by that category.
     */
    @GET("/moses/scenes")
    fun getScenes(@Query("scene_category_id") sceneCategoryId: String): Observable<Scenes>

    /**
     * Retrofit substitutes id into the {id} path segment, URL-encoding it by default.
     */
    @GET("/moses/scenes/{id}")
    fun getScene(@Path("id") id: String): Observable<Scene>

    @Keep
    data class Banner(
        val id: String,
        val imageName: String,
        val imageUrl: String,
        val name: String,
        val nextUrl: String,
        val offlineAt: String,
        val onlineAt: String,
        val imageWidth: Float,
        val imageHeight: Float,
    )

    @Keep
    data class Banners(val objects: List<Banner>)

    @Keep
    data class SenseCategory(
        val id: String,
        val name: String,
        val status: Int,
    )

    @Keep
    data class SenseCategories(val objects: List<SenseCategory>)

    @Keep
    data class ImageInfo(
        val url: String,
        val width: Double,
        val height: Double,
    ) : SerializableModel()

    @Keep
    data class Scene(
        val id: String,
        val sceneCategoryId: String,
        val name: String,
        val nameEn: String,
        val description: String,
        val prompt: String,
        val status: Int,
        val imageUrl: String,
        val descriptionImageUrls: List<ImageInfo>,
        val backgroundImageUrl: String,
        val promptAudioUrl: String,
        val promptAudioDuration: Long,
        val icon: String,
    ) : SerializableModel()

    @Keep
    data class Scenes(val objects: List<Scene>)
}

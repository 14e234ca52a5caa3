/*
 * Declares a Retrofit service for course and lesson endpoints, along with the Gson-mapped models
 * its responses use. Each method returns an RxJava 1 Observable, and the request is sent only when
 * a caller subscribes. The paths have no leading slash, so they resolve against the Retrofit base
 * URL. Home listings and lesson pages carry clipped summary models, while getCourse returns the
 * full Course.
 */
package com.talvobex.speaking.biz.extensive.api

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.talvobex.speaking.base.model.Page
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Body
import rx.Observable

interface ExtensiveApi {

    @Keep
    data class Course(
        val coverUrl: String,
        val description: String,
        val hasOfficialTranslation: Boolean,
        val id: String,
        val memberOnly: Boolean,
        val subscriberCount: Int,
        val title: String
    )
    
    @Keep
    data class HomeCourseCategory(
        val categoryName: String,
        val objects: List<CourseClipped>
    )

    @Keep
    data class CourseClipped(
        val coverUrl: String,
        val description: String,
        val hasOfficialTranslation: Boolean,
        val id: String,
        val memberOnly: Boolean,
        val title: String
    )

    @GET("moses/courses/{id}")
    fun getCourse(@Path("id") id: String): Observable<Course>

    @GET("moses/courses")
    fun getHomeCourses(): Observable<Page<HomeCourseCategory>>

    @GET("moses/courses/{id}/lesson_ids")
    fun getLessonIds(@Path("id") id: String): Observable<LessonIds>

    @GET("moses/user/lessons/{id}/detail")
    fun getUserLessonDetail(@Path("id") id: String): Observable<UserLesson>

    /**
     * The response stays a raw JsonElement, so callers parse only what they need from it.
     */
    @POST("moses/user/lessons/finished")
    fun markLessonsFinished(@Body params: Map<String, String>): Observable<JsonElement>

    @Keep
    data class LessonTag(
        val id: String,
        val title: String
    )

    @GET("moses/lesson_tags")
    fun getLessonTags(@Query("course_id") courseId: String): Observable<Page<LessonTag>>

    /**
     * hasFinished is the only mutable field here, so a holder can update it in place without
     * copying the object.
     */
    @Keep
    data class UserLessonClipped(

        var hasFinished: Boolean,

        val hasLearned: Boolean,

        val hasListened: Boolean,

        val hasSpoken: Boolean,

        val courseId: String,

        val duration: Long,

        val id: String,

        val isFreeTrial: Boolean,

        val subtitleStatus: Int,

        val title: String
    )

    @Keep
    data class UserLessonPage(

        val ipp: Int,
        val objects: List<UserLessonClipped>,
        val page: Int,

        val latestLessonIndex: Int,

        val latestTagId: String
    )

    @GET("moses/user/lessons")
    fun getUserLessons(
        @Query("course_id") courseId: String,
        @Query("lesson_tag_id") lessonTagId: String?,
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<UserLessonPage>

}

/*
 * Declares the Retrofit endpoints for listening practice, all returning RxJava Observables. Course
 * data comes back as typed models, such as a Page of Course for a category listing. Lesson
 * content, whether a page of lessons or a single lesson, arrives as ExamApi.EncryptData and is not
 * parsed into these models here. The @Keep data classes hold the fields the JSON maps onto. @Keep
 * keeps their names intact under shrinking, which reflection-based Gson mapping relies on.
 */
package com.talvobex.speaking.biz.listen.api

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface ListenApi {

    /**
     * The page and ipp query parameters select which page and how many items per page.
     */
    @GET("/moses/preparation/listening_lessons")
    fun getLessons(
        @Query("course_id") courseId: String,
        @Query("page") page: Int,
        @Query("ipp") pageSize: Int
    ): Observable<ExamApi.EncryptData>

    /**
     * The parameter order differs from getLessons, but Retrofit binds by query name, so the URL is
     * the same.
     */
    @GET("/moses/preparation/listening_courses")
    fun getCourses(
        @Query("category_id") categoryId: Int,
        @Query("ipp") pageSize: Int,
        @Query("page") page: Int
    ): Observable<Page<Course>>

    @GET("/moses/preparation/listening_courses/{id}")
    fun getCourse(@Path("id") id: String): Observable<Course>

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path instead of the host root.
     */
    @GET("moses/preparation/listening_courses/{id}/lesson_ids")
    fun getLessonIds2(@Path("id") courseId: String): Observable<LessonIdList>

    @GET("/moses/preparation/listening_lessons/{id}")
    fun getListeningLesson(@Path("id") lessonId: String): Observable<ExamApi.EncryptData>

    /**
     * Retrofit's converter sends the map as a JSON object body. The reply is kept as a raw
     * JsonElement instead of a model.
     */
    @POST("/moses/preparation/user_listening_courses")
    fun submitUserCourses(
        @Body param: Map<String, String>
    ): Observable<JsonElement>

    @Keep
    data class LessonStatistics(
        val isFinished: Boolean
    )

    @Keep
    data class Lesson(
        val id: String,
        val sentences: List<Sentence>?,
        val title: String,
        val audioUrl: String,
        val courseId: String,
        var userStatistics: LessonStatistics,
        val duration: Long,
        val isFreeTrial: Boolean
    )

    @Keep
    data class Sentence(
        val sequence: Int,
        val content: String,
        val start: String,
        val end: String,
        val translation: String
    )

    @Keep
    data class CourseStatistics(
        val totalLessonCount: Int,
        val finishedLessonCount: Int
    )

    /**
     * tag is nullable; ListenCourseRenderer hides the tag view when it is null or empty.
     */
    @Keep
    data class Course(
        val id: String,
        val tag: String?,
        val title: String,
        val userStatistics: CourseStatistics,
        val memberOnly: Boolean
    )

    @Keep
    data class LessonIdList(
        val lessonIds: List<String>
    )
}

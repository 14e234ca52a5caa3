/*
 * Serves listening-course requests from one shared ListenApi. Course fetches pass straight
 * through. Lesson and lesson-page responses are cast to ExamApi.EncryptData, and their data is run
 * through Bays4Handler.convert to get a JSON string. That string is then parsed into a Lesson or a
 * Page of Lessons. One instance is built lazily from the first Context given to getInstance and is
 * reused after that.
 */
package com.talvobex.speaking.biz.listen.api

import android.content.Context
import com.talvobex.speaking.base.model.Page
import com.talvobex.speaking.biz.moses.exam.api.ExamApi
import com.solvilix.base.http.Model
import com.solvilix.bays4.Bays4Handler
import rx.Observable
import app.util3.AppUtils

class ListenApiService(val api: ListenApi) {
    companion object {
        @Volatile
        private var instance: ListenApiService? = null

        /**
         * Synchronized, so concurrent first calls build only one service. Later calls ignore their
         * context argument.
         */
        @Synchronized
        fun getInstance(context: Context): ListenApiService {
            if (instance == null) {
                instance = ListenApiService(AppUtils.createApiService(context, ListenApi::class.java))
            }
            return instance!!
        }
    }

    fun fetchCourse(courseId: String): Observable<ListenApi.Course> {
        return api.getCourse(courseId)
    }

    fun fetchLesson(lessonId: String): Observable<ListenApi.Lesson> {
        // A response that is not EncryptData throws ClassCastException inside map, and RxJava
        // delivers it to the subscriber's onError.
        return api.getListeningLesson(lessonId).map { data ->
            // Convert the encrypted payload to JSON before parsing
            val jsonString = Bays4Handler.convert((data as ExamApi.EncryptData).data)
            Model.fromJson(jsonString, ListenApi.Lesson::class.java)
        }
    }

    fun fetchLessons(
        courseId: String,
        page: Int,
        pageSize: Int
    ): Observable<Page<ListenApi.Lesson>> {
        return api.getLessons(courseId,page,pageSize).map { data ->
            val jsonString = Bays4Handler.convert((data as ExamApi.EncryptData).data)
            Page.fromJson(jsonString, ListenApi.Lesson::class.java)
        }
    }

}

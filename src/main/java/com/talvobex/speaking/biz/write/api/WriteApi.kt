/*
 * Declares the Retrofit endpoints for the writing section, each returning an RxJava Observable of
 * a Page. Categories are listed page by page, and questions are listed page by page for one
 * category id.
 */
package com.talvobex.speaking.biz.write.api

import androidx.annotation.Keep
import com.talvobex.speaking.base.model.Page
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

interface WriteApi {

    /**
     * Keep stops code shrinking from renaming or removing these fields, which the response mapping
     * reads by name.
     */
    @Keep
    data class Category(
            val id: String,
            val name: String,
            val typeName: String,
            val writingCount: Int,
            val memberOnly: Boolean
    )

    @Keep
    data class Question(
            val id: String,
            val stem: String
    )

    @GET("moses/preparation/ielts_writing_categories")
    fun getCategories(@Query("page") page: Int,
                      @Query("ipp") itemsPerPage: Int): Observable<Page<Category>>

    @GET("moses/preparation/ielts_writings")
    fun getQuestions(@Query("category_id") categoryId: String,
                   @Query("page") page: Int,
                   @Query("ipp") itemsPerPage: Int): Observable<Page<Question>>

}

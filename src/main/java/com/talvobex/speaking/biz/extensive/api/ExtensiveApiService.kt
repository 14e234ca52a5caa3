/*
 * Loads a user lesson through ExtensiveApi and, as each lesson passes down the stream, parses
 * every sentence's start and end timestamp text into millisecond values written back onto that
 * sentence. One instance is built on first use and shared through getInstance.
 */
package com.talvobex.speaking.biz.extensive.api

import android.content.Context
import app.util3.AppUtils
import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import rx.Observable

class ExtensiveApiService(val api: ExtensiveApi) {

    fun fetchUserLesson(id: String): Observable<UserLesson> {
        return api.getUserLessonDetail(id).doOnNext {
            if (it.sentences.isEmpty()) return@doOnNext
            // Parsing in GMT with only time-of-day fields gives a plain offset from midnight, so
            // "00:01:02,500" becomes 62500.
            val dateFormat = SimpleDateFormat("HH:mm:ss,SSS", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
            val parsePosition = ParsePosition(0)
            it.sentences.forEach {
                // The same ParsePosition is reused, so it is reset before each parse
                parsePosition.index = 0
                parsePosition.errorIndex = -1
                it.startTime = dateFormat.parseTimeMillis(it.start, parsePosition)
                parsePosition.index = 0
                parsePosition.errorIndex = -1
                it.endTime = dateFormat.parseTimeMillis(it.end, parsePosition)
            }
        }
    }

    companion object {
        private fun DateFormat.parseTimeMillis(text: String, pos: ParsePosition): Long {
            // When the text does not match the pattern, parse returns null and checkNotNull throws
            // IllegalStateException. Inside doOnNext, that exception reaches subscribers as an
            // error on the stream.
            return checkNotNull(parse(text, pos)).time
        }

        @Volatile
        private var instance: ExtensiveApiService? = null

        @Synchronized
        fun getInstance(context: Context): ExtensiveApiService {
            // Only the first call's context is used to build the API; contexts passed in later
            // calls are ignored.
            if (instance == null) {
                instance = ExtensiveApiService(AppUtils.createApiService(context, ExtensiveApi::class.java))
            }
            return instance!!
        }
    }
}

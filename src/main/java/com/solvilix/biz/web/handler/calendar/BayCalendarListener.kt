/*
 * Receives calendar-add requests from a web page as a URL whose data query parameter holds a JSON
 * array of events, inserts each event into the device calendar, and reports the outcome back to
 * the page through JavaScript. handleUrl parses the events into the shared events field and
 * requests read or write calendar permission if either is missing. The callback registered in
 * attachWebView then either runs setEvents or reports every title as refused. setEvents builds
 * each entry with buildEventEntry on an IO thread and reports 0 when all inserts succeed, 2 when
 * any fail, and 1 on refusal.
 */
package com.solvilix.biz.web.handler.calendar

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import webbridge.WebViewBridge
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.biz.web.handler.calendar.CalendarEvent as CalendarEventEntry
import webhost.WebViewHost
import java.security.InvalidParameterException
import java.util.Calendar
import java.util.TimeZone
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class BayCalendarListener(private val mIWebViewHost: WebViewHost) : WebViewListenerAdapter(mIWebViewHost) {

    private var webView: WebViewBridge? = null

    /**
     * Each handled URL sets this, and setEvents and the permission callback read it later, so a
     * new request replaces events still waiting for permission.
     */
    private var events: Array<CalendarEvent>? = null

    /**
     * Holds the permissions asked for in the latest request; the callback compares the granted
     * count with its size.
     */
    private val pendingPermissions = mutableListOf<String>()


    /**
     * Main-thread scope whose SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        // The ^ anchor makes this a prefix test, so a query string after the path still matches.
        private val ADD_EVENT_REGEX =
            "^solvilix.native.app://calendar_event/add".toRegex()
        // Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7
        // for Saturday.
        private val WEEKDAY_CODES = arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")
        private const val DATA = "data"
        private const val SYSTEM_CAL_INSERT_PERMISSION_REQUEST_CODE = 136
        // Both times are parsed with this pattern, so each needs a date, a time to the second and
        // a zone offset, or parsing throws.
        private const val RFC3339_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
    }


    override fun canHandleUrl(url: String?): Boolean {
        return url != null
                && ADD_EVENT_REGEX.containsMatchIn(url)
    }

    /**
     * Returns true for any matching URL, even when its data is missing or malformed, so only
     * non-matching URLs return false.
     */
    override fun handleUrl(url: String?): Boolean {
        if (!canHandleUrl(url)) {
            return false
        }

        val uri = Uri.parse(url!!)

        val jsonData = uri.getQueryParameter(DATA)
        // A missing data parameter makes fromJson return null, and bad JSON is caught; both end
        // handling without notifying the page.
        val gsonResult = try {
            Gson().fromJson(jsonData, Array<CalendarEvent>::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return true
        events = gsonResult!!.toMutableList().toTypedArray()
        // Cleared so the count checked in the permission callback reflects only this request.
        pendingPermissions.clear()

        if (ContextCompat.checkSelfPermission(
                mIWebViewHost.activity,
                android.Manifest.permission.READ_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            pendingPermissions.add(android.Manifest.permission.READ_CALENDAR)
        }
        if (ContextCompat.checkSelfPermission(
                mIWebViewHost.activity,
                android.Manifest.permission.WRITE_CALENDAR
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            pendingPermissions.add(android.Manifest.permission.WRITE_CALENDAR)
        }
        // Inserting waits for onRequestPermissionsResult, and the events stay stored until then.
        if (pendingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                mIWebViewHost.activity,
                pendingPermissions.toTypedArray(),
                SYSTEM_CAL_INSERT_PERMISSION_REQUEST_CODE
            )
            return true
        }

        scope.launch {
            setEvents()
        }
        return true
    }

    override fun attachWebView(webView: WebViewBridge, savedInstanceState: Bundle?) {
        this.webView = webView
        mIWebViewHost.addActivityCallbacks(object : WebViewHost.ActivityCallbacks {

            override fun onRequestPermissionsResult(
                requestCode: Int,
                permissions: Array<out String>,
                grantResults: IntArray
            ): Boolean {
                if (requestCode == SYSTEM_CAL_INSERT_PERMISSION_REQUEST_CODE) {
                    // Success needs every requested permission granted; for example, asking for
                    // two and getting one grant gives 1 against 2 and reports refusal.
                    val res = grantResults.count { it == PackageManager.PERMISSION_GRANTED }
                    if (res == pendingPermissions.size) {
                        scope.launch {
                            setEvents()
                        }

                    } else {
                        // Builds one object per event with its JSON-escaped title and a fixed
                        // message, joins them with commas, and wraps them in brackets below.
                        var jsonStr = ""
                        for (single in requireNotNull(events)) {
                            jsonStr += (if (jsonStr.isEmpty())
                                "{\"title\":${Gson().toJson(single.title)},\"message\":\"无权限\"}"
                            else
                                ",{\"title\":${Gson().toJson(single.title)},\"message\":\"无权限\"}")
                        }
                        notifyEventsAdded(1, "[$jsonStr]")

                    }
                    return true
                }
                return false
            }

        })
    }

    /**
     * The flow body runs the inserts on Dispatchers.IO, while collect runs back in the main scope,
     * so notifyEventsAdded reaches the WebView on the main thread.
     */
    private suspend fun setEvents() {
        flow {
            var jsonStr = ""
            var index = -1
            events?.forEachIndexed { i, single ->
                var error: String = ""
                val id = try {
                    val entry = buildEventEntry(single)
                    val result = entry.insertEvent(mIWebViewHost.activity)
                    // Set after the insert so that it applies only when the insert returns a
                    // non-positive id without throwing.
                    error = "添加失败"
                    result
                } catch (t: Throwable) {
                    // Any exception, including validation and date-parsing errors from
                    // buildEventEntry, becomes the message for that event.
                    error = t.message.toString()
                    -1L
                }
                if (id <= 0) {
                    //说明添加failed
                    jsonStr += (if (jsonStr.isEmpty()) "{\"title\":${Gson().toJson(single.title)},\"message\":${Gson().toJson(error)}}" else ",{\"title\":${Gson().toJson(single.title)},\"message\":${Gson().toJson(error)}}")
                } else if (index < 0) {
                    //第一个成功的下标
                    index = i
                }
            }
            emit(Pair(jsonStr, index))
        }.flowOn(Dispatchers.IO)
            .collect {
                // An empty list means no event failed, so code 0 goes out with "[]"; otherwise
                // code 2 lists only the failed events.
                if (it.first.isEmpty()) {
                    //完全成功
                    notifyEventsAdded(0, "[${it.first}]")
                } else {
                    notifyEventsAdded(2, "[${it.first}]")
                }

            }
    }

    /**
     * The result is encoded again with Gson so the page receives it as a JavaScript string
     * literal, and the call does nothing when nativeBridge is undefined or no WebView is attached.
     */
    private fun notifyEventsAdded(errCode: Int, result: String) {
        webView?.evaluateJavascript(
            "window.nativeBridge&&window.nativeBridge.onCalEventsAdded(${errCode},${
                Gson().toJson(result)
            })"
        )
    }

    /**
     * Kept from shrinking so Gson can match JSON keys to these names; with no no-argument
     * constructor, absent fields come out null, or 0 for remindOffsetMin, rather than the defaults
     * shown.
     */
    @Keep
    data class CalendarEvent(
        val title: String?,
        val startTime: String? = "",
        val endTime: String? = "",
        val androidRemindType: String? = "",
        val remindOffsetMin: Int,
        val rrule: String? = "",
        val rdate: String? = "",
        val desc: String? = "",
        val url: String? = ""
    )

    override fun onDestroy() {
        /**
         * Stops any insert or delivery still running, so nothing reaches the WebView after the
         * host is destroyed.
         */
        scope.cancel()
    }

    private fun buildEventEntry(event: CalendarEvent): CalendarEventEntry {
        // && binds before ||, so this throws when the title is empty or when both times are empty;
        // a single missing time passes.
        if (TextUtils.isEmpty(event.startTime) && TextUtils.isEmpty(
                event.endTime
            ) || TextUtils.isEmpty(event.title)
        ) {
            throw InvalidParameterException("startTime，endTime，title 参数为空")
        }

        val tz = TimeZone.getDefault()

        val startDate = event.startTime?.let { SimpleDateFormat(RFC3339_FORMAT, java.util.Locale.US).apply { timeZone = tz }.parse(it) }
        val endDate = event.endTime?.let { SimpleDateFormat(RFC3339_FORMAT, java.util.Locale.US).apply { timeZone = tz }.parse(it) }
        // Rejects a start later than the end; equal times pass.
        if (startDate?.after(endDate) == true) {
            throw InvalidParameterException("开始时间晚于结束时间")
        }

        val isRecur = !TextUtils.isEmpty(event.rrule) || !TextUtils.isEmpty(event.rdate)
        val title = requireNotNull(event.title)
        // Recurring events get no end time and rely on the duration string instead.
        val endTime = if (isRecur) null else endDate
        // Either alarm or alert turns on the reminder, while hasAlarm below needs alarm, so alert
        // alone gives a reminder without an alarm.
        val hasReminder2 = with(event.androidRemindType) {
            this?.contains("alarm") == true || this?.contains("alert") == true
        }
        val reminderMinutes = event.remindOffsetMin
        val rrule =
            if (TextUtils.isEmpty(event.rrule)) "" else {
                val rule = requireNotNull(event.rrule)
                val start = startDate!!
                // The first character of rrule is a flag and the rest is the rule; only a leading
                // 1 adds a day field taken from the start date.
                val rr = rule.substring(1);
                if (rule.get(0) == '1') {

                    when {
                        // For a Wednesday start, DAY_OF_WEEK is 4, so "1FREQ=WEEKLY;COUNT=3"
                        // becomes "FREQ=WEEKLY;BYDAY=WE;COUNT=3".
                        rule.contains("FREQ=WEEKLY") -> {
                            val calendar = Calendar.getInstance()
                            calendar.time = start
                            val dayTime = calendar.get(Calendar.DAY_OF_WEEK)

                            rr.replace(
                                "FREQ=WEEKLY",
                                "FREQ=WEEKLY;BYDAY=${WEEKDAY_CODES[dayTime - 1]}"
                            )
                        }
                        // A start on the 15th gives FREQ=MONTHLY;BYMONTHDAY=15.
                        rule.contains("FREQ=MONTHLY") -> {
                            val dayTime = Calendar.getInstance()
                            dayTime.time = start
                            rr.replace(
                                "FREQ=MONTHLY",
                                "FREQ=MONTHLY;BYMONTHDAY=${dayTime.get(Calendar.DATE)}"
                            )
                        }
                        rule.contains("FREQ=YEARLY") -> {
                            val monthTime = Calendar.getInstance()
                            monthTime.time = start
                            // Calendar.MONTH is zero-based, so a March start gives 2 and
                            // BYMONTH=3.
                            val month = monthTime.get(Calendar.MONTH)

                            val dayTime = Calendar.getInstance()
                            dayTime.time = start
                            rr.replace(
                                "FREQ=YEARLY",
                                "FREQ=YEARLY;BYMONTH=${(month + 1)};BYMONTHDAY=${dayTime.get(Calendar.DATE)}"
                            )
                        }
                        else -> {
                            rr
                        }
                    }
                } else {
                    rr
                }
            }

        val rdate = if (TextUtils.isEmpty(event.rdate)) "" else requireNotNull(event.rdate)
        // Duration in whole seconds; for example, a one-hour span of 3600000 ms gives P3600S.
        val duration =
            if (!isRecur) "" else "P" + ((endDate!!.time - startDate!!.time) / 1000) + "S"
        val desc = if (TextUtils.isEmpty(event.desc)) "" else requireNotNull(event.desc)
        val url = if (TextUtils.isEmpty(event.url)) "" else requireNotNull(event.url)
        val hasReminder3 = with(event.androidRemindType) {
            this?.contains("alarm") == true
        }
        val entry = CalendarEventEntry(
            title,
            startDate,
            endTime,
            description = desc,
            hasReminder = hasReminder2,
            hasAlarm = hasReminder3,
            reminderMinutes = reminderMinutes,
            rrule = rrule,
            rdate = rdate,
            duration = duration,
            customAppUri = url
        )
        return entry
    }

}

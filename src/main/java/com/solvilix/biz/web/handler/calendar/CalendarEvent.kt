/*
 * Describes one calendar event and writes it through the calendar content provider. insertEvent
 * takes the first calendar the provider lists, or creates a local one. It then inserts the row
 * from buildEventValues and, when a reminder is wanted, a row from buildReminderValues keyed by
 * the new event id. Huawei and Honor devices first try extra vendor columns, and Xiaomi devices
 * also get an extended property. The activity supplies the content resolver and the package name,
 * and the calendar permissions must already be granted.
 */
package com.solvilix.biz.web.handler.calendar

import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.provider.CalendarContract.ExtendedProperties
import android.provider.CalendarContract.Reminders
import java.util.Date
import java.util.TimeZone

/**
 * reminderMinutes defaults to -1, which insertEvent treats as no reminder even when hasReminder is
 * true; empty strings mean the matching optional column is left out.
 */
class CalendarEvent(
    val title: String,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val description: String = "",
    val location: String = "",
    val rrule: String = "",
    val rdate: String = "",
    val duration: String = "",
    val allDay: Boolean = false,
    val hasAlarm: Boolean = false,
    val hasReminder: Boolean = false,
    val reminderMinutes: Int = -1,
    val customAppUri: String = "",
) {
    /**
     * Builds the event row for calendar id: dates become epoch milliseconds, a null startDate
     * stores a null DTSTART, and a null endDate omits DTEND.
     */
    fun buildEventValues(id: Long, activity: Activity): ContentValues {
        val start = startDate?.time
        val end = endDate?.time

        return ContentValues().apply {
            put(Events.CALENDAR_ID, id)
            put(Events.DTSTART, start)
            // Booleans are stored as 1 or 0, e.g. allDay = true gives ALL_DAY 1.
            put(Events.ALL_DAY, if (allDay) 1 else 0)
            put(Events.TITLE, title)
            put(Events.DESCRIPTION, description)
            // The device's current default zone is recorded, not a zone taken from the dates.
            put(Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            put(Events.AVAILABILITY, Events.AVAILABILITY_BUSY)
            put(Events.HAS_ALARM, if (hasAlarm) 1 else 0)

            end?.let {
                put(Events.DTEND, it)
            }
            // Each optional text field is written only when non-empty, so an empty location leaves
            // the column unset instead of storing an empty string.
            if (location.isNotEmpty()) {
                put(Events.EVENT_LOCATION, location)
            }
            if (rrule.isNotEmpty()) {
                put(Events.RRULE, rrule)
            }
            if (rdate.isNotEmpty()) {
                put(Events.RDATE, rdate)
            }
            if (duration.isNotEmpty()) {
                put(Events.DURATION, duration)
            }
            // The app URI is paired with this app's package name, taken from the activity.
            if (customAppUri.isNotEmpty()) {
                put(Events.CUSTOM_APP_URI, customAppUri)
                put(Events.CUSTOM_APP_PACKAGE, activity.packageName)
            }
            // HAS_EXTENDED_PROPERTIES follows hasAlarm, not hasReminder.
            if (hasAlarm) {
                put(Events.HAS_EXTENDED_PROPERTIES, 1)
            }
        }
    }

    /**
     * Builds an alert-method reminder for eventId that fires reminderMinutes before the start;
     * insertEvent calls it only when reminderMinutes is 0 or more.
     */
    fun buildReminderValues(eventId: Long): ContentValues {
        return ContentValues().apply {
            put(Reminders.MINUTES, reminderMinutes)
            put(Reminders.EVENT_ID, eventId)
            put(Reminders.METHOD, Reminders.METHOD_ALERT)
        }
    }

    /**
     * Returns the new event's id, or -1 when no calendar can be found or created, or when the
     * event insert of the chosen brand path yields no row.
     */
    fun insertEvent(activity: Activity): Long {
        var calendarId: Long = -1
        // No selection is given, so the first row the provider returns is used, whatever account
        // it belongs to; only _ID is read from the projection.
        val cursor: Cursor? = activity.contentResolver.query(
            Calendars.CONTENT_URI,
            arrayOf(
                Calendars._ID,
                Calendars.ACCOUNT_NAME,
                Calendars.CALENDAR_DISPLAY_NAME,
                Calendars.OWNER_ACCOUNT,
                Calendars.ALLOWED_REMINDERS,
            ),
            null,
            null,
            null,
        )
        if (cursor != null) {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                calendarId = cursor.getLong(0)
            }
            cursor.close()
        }

        // A local calendar is created only when none was found, under the fixed account name and
        // type, through a URI marked as a sync-adapter call for that same account.
        if (calendarId == -1L) {
            val timeZone = TimeZone.getDefault()
            val values = ContentValues().apply {
                put(Calendars.NAME, "solvilix")
                put(Calendars.ACCOUNT_NAME, "solvilix")
                put(Calendars.ACCOUNT_TYPE, "LOCAL")
                put(Calendars.CALENDAR_DISPLAY_NAME, activity.packageName)
                put(Calendars.VISIBLE, 1)
                put(Calendars.SYNC_EVENTS, 1)
                put(Calendars.CALENDAR_TIME_ZONE, timeZone.id)
                put(Calendars.OWNER_ACCOUNT, "solvilix")
                put(Calendars.CAN_ORGANIZER_RESPOND, 0)
                put(Calendars.MAX_REMINDERS, 8)
                put("hasAlarm", 1)
                put(Calendars.ALLOWED_REMINDERS, "0,1,2,3,4")
                put(Calendars.ALLOWED_AVAILABILITY, "0,1,2")
                put(Calendars.CALENDAR_ACCESS_LEVEL, 700)
            }
            val url = Calendars.CONTENT_URI.buildUpon().apply {
                appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                appendQueryParameter(Calendars.ACCOUNT_NAME, "solvilix")
                appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL")
            }.build()
            val insert1 = activity.contentResolver.insert(url, values)
            // A null insert result becomes -1, which the check below turns into a -1 return.
            calendarId = if (insert1 == null) {
                -1L
            } else {
                ContentUris.parseId(insert1)
            }
        }

        if (calendarId < 0L) {
            return -1L
        }

        // The event takes one of three brand paths, matched case-insensitively, e.g. "HONOR" and
        // "honor" both take the first.
        val brand = Build.BRAND
        if (brand.equals("huawei", ignoreCase = true) ||
            brand.equals("honor", ignoreCase = true)
        ) {
            // This first insert carries the vendor columns and is best effort: any Throwable is
            // swallowed. Only when it yields no row is the plain insert below made, and the returned
            // id and the reminder come from whichever insert succeeded.
            val values = buildEventValues(calendarId, activity)
            // Vendor columns are added only when a reminder with minutes of 0 or more is
            // requested; otherwise this first insert carries the same values as the fallback.
            if (hasReminder && reminderMinutes >= 0) {
                values.put("hwext_alert_type", 1)
                values.put("version", 2)
            }
            var insert2: Uri? = null
            try {
                insert2 = activity.contentResolver.insert(Events.CONTENT_URI, values)
            } catch (_: Throwable) {
            }
            if (insert2 == null) {
                insert2 = activity.contentResolver.insert(
                    Events.CONTENT_URI,
                    buildEventValues(calendarId, activity),
                )
            }
            if (insert2 != null) {
                val id = ContentUris.parseId(insert2)
                if (hasReminder && reminderMinutes >= 0) {
                    activity.contentResolver.insert(
                        Reminders.CONTENT_URI,
                        buildReminderValues(id),
                    )
                }
                return id
            }
        } else if (brand.equals("xiaomi", ignoreCase = true)) {
            // Xiaomi gets one plain event insert; a null result falls through to the final -1.
            val insert2 = activity.contentResolver.insert(
                Events.CONTENT_URI,
                buildEventValues(calendarId, activity),
            )
            if (insert2 != null) {
                val id = ContentUris.parseId(insert2)
                if (hasReminder && reminderMinutes >= 0) {
                    activity.contentResolver.insert(
                        Reminders.CONTENT_URI,
                        buildReminderValues(id),
                    )

                    // With a reminder, an agenda_info extended property is also stored through a
                    // sync-adapter URI. It carries hasAlarm as JSON, e.g. hasAlarm = false gives
                    // {"need_alarm":false}. Any Throwable from this insert is swallowed, so the
                    // event id is still returned.
                    val extendedPropertyUri = ExtendedProperties.CONTENT_URI.buildUpon()
                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(Calendars.ACCOUNT_NAME, "solvilix")
                        .appendQueryParameter(Calendars.ACCOUNT_TYPE, "LOCAL")
                        .build()
                    val xiaomiValues = ContentValues().apply {
                        put(ExtendedProperties.EVENT_ID, id)
                        put(
                            ExtendedProperties.VALUE,
                            """
                                {"need_alarm":$hasAlarm}
                            """.trimIndent(),
                        )
                        put(ExtendedProperties.NAME, "agenda_info")
                    }
                    try {
                        activity.contentResolver.insert(
                            extendedPropertyUri,
                            xiaomiValues,
                        )
                    } catch (_: Throwable) {
                    }
                }
                return id
            }
        } else {
            // Other brands take the plain path: one event insert, then a reminder row when
            // hasReminder is set and reminderMinutes is 0 or more.
            val insert2 = activity.contentResolver.insert(
                Events.CONTENT_URI,
                buildEventValues(calendarId, activity),
            )
            if (insert2 != null) {
                val id = ContentUris.parseId(insert2)
                // The reminder insert's result is not checked, and the event id is returned either
                // way.
                if (hasReminder && reminderMinutes >= 0) {
                    activity.contentResolver.insert(
                        Reminders.CONTENT_URI,
                        buildReminderValues(id),
                    )
                }
                return id
            }
        }

        // Reached when the event insert of the chosen brand path returned null.
        return -1L
    }
}

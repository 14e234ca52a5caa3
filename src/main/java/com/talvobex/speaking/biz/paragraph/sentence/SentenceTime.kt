/*
 * Converts an "hours:minutes:seconds,millis" string to milliseconds; for example, 00:01:02,500
 * gives 62500.
 */
package com.talvobex.speaking.biz.paragraph.sentence

fun parseTimeToMillis(time: String): Long {
    val parts = time.split(":", ",")
    val hours = parts[0].toLong()
    val minutes = parts[1].toLong()
    val seconds = parts[2].toLong()
    val milliseconds = parts[3].toLong()

    return hours * 3600000 + minutes * 60000 + seconds * 1000 + milliseconds
}

/*
 * Holds one lesson sentence: its sequence number, start and end timestamp text, content and
 * translation. Its startTime and endTime are mutable so ExtensiveApiService can fill them with
 * milliseconds parsed from start and end after the sentence is loaded.
 */
package com.talvobex.speaking.biz.extensive.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LessonSentence(
    val sequence: Int,
    val start: String,
    val end: String,
    val content: String,
    val translation: String,
    var startTime: Long,
    var endTime: Long,
) : Parcelable {
    /**
     * Fields are read in exactly the order writeToParcel writes them; changing either side alone
     * misaligns every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sequence)
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeString(content)
        parcel.writeString(translation)
        // The parsed millisecond values travel inside the parcel, so a receiving screen gets them
        // without parsing start and end again.
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LessonSentence> {
        override fun createFromParcel(parcel: Parcel): LessonSentence {
            return LessonSentence(parcel)
        }

        override fun newArray(size: Int): Array<LessonSentence?> {
            return arrayOfNulls(size)
        }
    }
}

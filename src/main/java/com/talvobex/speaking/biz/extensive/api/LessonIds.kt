/*
 * Carries a list of lesson id strings across Android Parcel boundaries, writing the list and
 * reading it back as a string list in the same order.
 */
package com.talvobex.speaking.biz.extensive.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LessonIds(
    val lessonIds: List<String>
) : Parcelable {
    /**
     * Throws NullPointerException if the parcel holds a null list at this position.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(lessonIds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LessonIds> {
        override fun createFromParcel(parcel: Parcel): LessonIds {
            return LessonIds(parcel)
        }

        override fun newArray(size: Int): Array<LessonIds?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Records one vocabulary word inside a sentence: its start and end character indexes, the level
 * ids it matches and its vocabulary id. It moves through a Parcel field by field.
 */
package com.talvobex.speaking.biz.extensive.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LessonSentenceVocab(
    val word: String,
    val startCharIndex: Int,
    val endCharIndex: Int,
    val matchLevelIds: List<String>,
    val vocabId: String,
) : Parcelable {
    /**
     * Read order mirrors writeToParcel: string, two ints, string list, then string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
    )

    /**
     * Replaces the data-class toString to show only the word and its range. For example, "go" at 4
     * to 6 prints as (go, 4, 6), leaving matchLevelIds and vocabId out.
     */
    override fun toString(): String {
        return "($word, $startCharIndex, $endCharIndex)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(word)
        parcel.writeInt(startCharIndex)
        parcel.writeInt(endCharIndex)
        parcel.writeStringList(matchLevelIds)
        parcel.writeString(vocabId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LessonSentenceVocab> {
        override fun createFromParcel(parcel: Parcel): LessonSentenceVocab {
            return LessonSentenceVocab(parcel)
        }

        override fun newArray(size: Int): Array<LessonSentenceVocab?> {
            return arrayOfNulls(size)
        }
    }
}

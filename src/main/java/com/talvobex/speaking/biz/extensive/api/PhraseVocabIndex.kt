/*
 * Holds one character range of a phrase, with the end index declared before the start index.
 */
package com.talvobex.speaking.biz.extensive.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PhraseVocabIndex(
    val endCharIndex: Int,
    val startCharIndex: Int,
) : Parcelable {
    /**
     * Positional construction puts the first int into endCharIndex, so reads and writes both go
     * end first. Swapping one side without the other would reverse every range.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(endCharIndex)
        parcel.writeInt(startCharIndex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhraseVocabIndex> {
        override fun createFromParcel(parcel: Parcel): PhraseVocabIndex {
            return PhraseVocabIndex(parcel)
        }

        override fun newArray(size: Int): Array<PhraseVocabIndex?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a phrase together with its vocabulary id and the character ranges it covers. It is
 * parcelled as two strings followed by a typed list of PhraseVocabIndex.
 */
package com.talvobex.speaking.biz.extensive.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class LessonSentencePhrase(
    val phrase: String,
    val vocabId: String,
    val vocabIndexes: List<PhraseVocabIndex>,
) : Parcelable {
    /**
     * createTypedArrayList rebuilds each range through the PhraseVocabIndex companion CREATOR, and
     * a null list throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.createTypedArrayList(PhraseVocabIndex)!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phrase)
        parcel.writeString(vocabId)
        // Must stay paired with createTypedArrayList in the parcel constructor, which reads this
        // list back element by element.
        parcel.writeTypedList(vocabIndexes)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LessonSentencePhrase> {
        override fun createFromParcel(parcel: Parcel): LessonSentencePhrase {
            return LessonSentencePhrase(parcel)
        }

        override fun newArray(size: Int): Array<LessonSentencePhrase?> {
            return arrayOfNulls(size)
        }
    }
}

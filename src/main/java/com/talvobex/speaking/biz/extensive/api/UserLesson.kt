/*
 * Holds one lesson's metadata, media links, counts, progress flags, sentence list and subtitle
 * status, and lets it pass between Android components as a Parcelable. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so the two must change together.
 * getSupportSubtitleModes turns the numeric subtitleStatus into the subtitle modes the player may
 * offer. hasFinished is the only field that can change after construction.
 */
package com.talvobex.speaking.biz.extensive.api

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient

@Keep
data class UserLesson(val id: String,
                      val courseId: String,
                      val title: String,
                      val courseTitle: String,
                      val duration: Int,
                      val tagId: String,
                      val tag: String,
                      val size: Int,
                      val mediaType: Int,
                      val audioUrl: String,
                      val videoUrl: String,
                      val coverUrl: String,
                      val wordsCount: Int,
                      val wordsDensity: Int,
                      val sentencesCount: Int,
                      val shownCover: String,
                      val annotations: String,
                      val hasOfficialTranslation: Boolean,
                      val isFreeTrial: Boolean,
                      val memberOnly: Boolean,
                      var hasFinished: Boolean,
                      val hasLearned: Boolean,
                      val hasListened: Boolean,
                      val sentences: List<LessonSentence>,
                      val subtitleStatus: Int) : Parcelable {
    /**
     * Each read takes the next value in writeToParcel's order. A mismatch shifts every later
     * field, and the !! calls throw if a string or the sentence list reads back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.createTypedArrayList(LessonSentence.CREATOR)!!,
            parcel.readInt()) {
    }

    /**
     * Builds a fresh list on each call, in the order the modes are added. For example, status 1
     * gives [EN, NONE] and status 2 gives [ALL, EN, CN, NONE]. Any other value, such as 0, gives
     * an empty list.
     */
    fun getSupportSubtitleModes(): List<ExtensiveCoreClient.SubtitleMode> {
        val modes = mutableListOf<ExtensiveCoreClient.SubtitleMode>()
        if (subtitleStatus == 1) {
            modes.add(ExtensiveCoreClient.SubtitleMode.EN)
            modes.add(ExtensiveCoreClient.SubtitleMode.NONE)
        } else if (subtitleStatus == 2) {
            modes.add(ExtensiveCoreClient.SubtitleMode.ALL)
            modes.add(ExtensiveCoreClient.SubtitleMode.EN)
            modes.add(ExtensiveCoreClient.SubtitleMode.CN)
            modes.add(ExtensiveCoreClient.SubtitleMode.NONE)
        }
        return modes
    }

    /**
     * Any added, removed or reordered field here must be matched at the same position in the
     * Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(courseId)
        parcel.writeString(title)
        parcel.writeString(courseTitle)
        parcel.writeInt(duration)
        parcel.writeString(tagId)
        parcel.writeString(tag)
        parcel.writeInt(size)
        parcel.writeInt(mediaType)
        parcel.writeString(audioUrl)
        parcel.writeString(videoUrl)
        parcel.writeString(coverUrl)
        parcel.writeInt(wordsCount)
        parcel.writeInt(wordsDensity)
        parcel.writeInt(sentencesCount)
        parcel.writeString(shownCover)
        parcel.writeString(annotations)
        // Booleans are stored as one byte, 1 or 0. The constructor reads any nonzero byte as true.
        parcel.writeByte(if (hasOfficialTranslation) 1 else 0)
        parcel.writeByte(if (isFreeTrial) 1 else 0)
        parcel.writeByte(if (memberOnly) 1 else 0)
        parcel.writeByte(if (hasFinished) 1 else 0)
        parcel.writeByte(if (hasLearned) 1 else 0)
        parcel.writeByte(if (hasListened) 1 else 0)
        // Written as a typed list so the constructor can rebuild it with createTypedArrayList and
        // LessonSentence.CREATOR.
        parcel.writeTypedList(sentences)
        parcel.writeInt(subtitleStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this creator by the name CREATOR to rebuild a UserLesson from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserLesson> {
        override fun createFromParcel(parcel: Parcel): UserLesson {
            return UserLesson(parcel)
        }

        /**
         * Returns an array of the requested length with every slot null, for the framework to
         * fill.
         */
        override fun newArray(size: Int): Array<UserLesson?> {
            return arrayOfNulls(size)
        }
    }
}

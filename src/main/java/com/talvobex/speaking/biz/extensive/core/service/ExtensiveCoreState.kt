/*
 * Carries a snapshot of the lesson and playback settings across the binder. The enums travel as
 * their integer codes and are rebuilt through the ExtensiveCoreClient lookups, and isPlaying
 * travels as a single byte. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them: lesson, loop, speed, subtitle, flag.
 */
package com.talvobex.speaking.biz.extensive.core.service

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient

@Keep
data class ExtensiveCoreState(
  val lesson: UserLesson?,
  val loopMode: ExtensiveCoreClient.LoopMode,
  val speed: ExtensiveCoreClient.Speed,
  val subtitleMode: ExtensiveCoreClient.SubtitleMode,
  val isPlaying: Boolean
) : Parcelable {
  constructor(
    parcel: Parcel
  ) : this(
    parcel.readParcelable<UserLesson>(UserLesson::class.java.getClassLoader()),
    ExtensiveCoreClient.loopModeFromCode(parcel.readInt()),
    ExtensiveCoreClient.speedFromCode(parcel.readInt()),
    ExtensiveCoreClient.subtitleModeFromCode(parcel.readInt()),
    parcel.readByte() != 0.toByte()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(lesson, flags)
    parcel.writeInt(loopMode.code)
    parcel.writeInt(speed.code)
    parcel.writeInt(subtitleMode.code)
    // Written as 1 for true and 0 for false; on reading, any nonzero byte counts as true.
    parcel.writeByte((if (isPlaying) 1 else 0).toByte())
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<ExtensiveCoreState?> =
      object : Parcelable.Creator<ExtensiveCoreState?> {
        override fun createFromParcel(parcel: Parcel): ExtensiveCoreState? {
          return ExtensiveCoreState(parcel)
        }

        override fun newArray(size: Int): Array<ExtensiveCoreState?> {
          return arrayOfNulls<ExtensiveCoreState?>(size)
        }
      }
  }
}

/*
 * One click listener shared by unrelated screens, where kind selects how target is cast and
 * handled: 0 restarts from a task-finished item, 1 toggles sentence playback based on whether the
 * video is playing, and any other value goes to the payment test screen.
 */
package com.talvobex.speaking.biz.moses.chat.review.board

import android.view.View
import com.talvobex.speaking.biz.paragraph.v2.ParagraphLearnV2Activity
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.solvilix.payment.google.GooglePaymentTestActivity

class ClickDispatcher(
  val target: Any,
  val kind: Int,
) : View.OnClickListener {

  override fun onClick(v: View?) {
    when (kind) {
      0 -> {
        target as TaskFinishedRenderer.TaskFinishedData
        target.onRestart?.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      1 -> {
        target as ParagraphLearnV2Activity
        target.playSentence(!target.videoPlayer.isPlaying(), true)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      else -> GooglePaymentTestActivity.handleClick(target as GooglePaymentTestActivity, v)
    }
  }
}

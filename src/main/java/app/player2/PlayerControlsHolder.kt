/*
 * Mirrors player callbacks onto a play button and a timeline text view. onPause, onStop and
 * onStart each set the button's visibility and icon. updateProgress writes the formatted position
 * and duration, alone or joined, as the indicator's showTime and showDuration flags allow.
 */
package app.player2

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.talvobex.speaking.biz.paragraph.video.ParagraphTimelineIndicator
import com.talvobex.speaking.R
import controls.PlayerControls

class PlayerControlsHolder(rootView: View) : PlayerControls {

    /**
     * Looked up by a raw resource id rather than an R constant.
     */
    val timelineIndicator: ParagraphTimelineIndicator = rootView.findViewById(2131297557)
    val playButton: ImageView = rootView.findViewById(R.id.play)

    override fun onPause() {
        playButton.visibility = View.VISIBLE
        playButton.setImageResource(R.drawable.speaking_video_play)
    }

    override fun onStop() {
        playButton.visibility = View.INVISIBLE
        playButton.setImageResource(R.drawable.speaking_video_pause)
    }

    override fun onStart() {
        playButton.visibility = View.VISIBLE
        playButton.setImageResource(R.drawable.ic_video_pause)
    }

    override fun updateProgress(position: Long, duration: Long) {
        val indicator = timelineIndicator
        val current: String? = if (indicator.showTime) indicator.formatTime(position) else null
        val total: String? = if (indicator.showDuration) indicator.formatTime(duration) else null
        // With both parts present the text reads "current /total", with no space after the slash.
        // If neither is shown, or formatTime returns empty text, the indicator is cleared.
        if (!TextUtils.isEmpty(current) && !TextUtils.isEmpty(total)) {
            indicator.text = String.format("%s /%s", current, total)
        } else if (!TextUtils.isEmpty(current)) {
            indicator.text = current
        } else if (!TextUtils.isEmpty(total)) {
            indicator.text = total
        } else {
            indicator.text = ""
        }
    }

}

/*
 * Playback bar that shows a user lesson's title, its length as mm:ss and its cover, and forwards
 * taps to an OnPlayClickListener. The constructor inflates the layout into the bar itself. It
 * registers the bar as click listener for the play control, the close button and its own body, and
 * onClick tells these apart by view identity. Callers set the listener and call setUserLesson,
 * then toggle setPlayingState as playback changes.
 */
package com.talvobex.speaking.biz.home.extensive

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.amazonaws.services.s3.R
import com.bumptech.glide.RequestManager
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.utils.StringFormatHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ExtensivePlayBackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * One formatter is kept for the view; its buffer is cleared and refilled on each
     * setUserLesson.
     */
    private val helper = StringFormatHelper()
    val playbackView: PlaybackView
    private val titleView: TextView
    private val timeIndicator: TextView
    private val closeButton: ImageView
    private var playListener: OnPlayClickListener? = null
    var userLesson: UserLesson? = null

    init {
        val animator = ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0F, 0F)
        val layout =
            LayoutInflater.from(context).inflate(2131493202, this, true)
        playbackView = layout.findViewById(R.id.playback_view)
        playbackView.setOnClickListener(this)
        titleView = layout.findViewById(R.id.title)
        timeIndicator = layout.findViewById(R.id.time_indicator)
        closeButton = layout.findViewById(R.id.close)
        closeButton.setOnClickListener(this)
        this.setOnClickListener(this)
    }

    fun setPlayingState(playing: Boolean) {
        if (playing) {
            playbackView.playing = true
            // invalidate requests a redraw so the control shows the new playing flag.
            playbackView.invalidate()
        } else {
            playbackView.playing = false
            playbackView.invalidate()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The checks compare references. A tap on the bar outside its two controls arrives with v
        // == this. The analytics call runs for every tap, even when no listener is set.
        if (v == closeButton) {
            playListener?.onCloseClick()
        } else if (v == playbackView) {
            playListener?.onPlayClick()
        } else if (v == this) {
            playListener?.run {
                // This throws if the bar body is tapped while a listener is set but setUserLesson
                // has not been called.
                onLessonClick(userLesson!!)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Shows the lesson's title, its duration as mm:ss and its cover inside the play control.
     */
    fun setUserLesson(lesson: UserLesson, glide: RequestManager) {
        userLesson = lesson
        titleView.text = lesson.title
        helper.buffer.setLength(0)
        // The duration is split by 60. For example, 125 gives 2 and 5 and is shown as 02:05, while
        // 6000 or more gives three-digit minutes.
        helper.formatter.format("%02d:%02d", lesson.duration / 60, lesson.duration % 60)
        timeIndicator.text = helper.buffer.toString()
        glide.load(lesson.coverUrl).into(playbackView)
    }

    fun setOnPlayClickListener(listener: OnPlayClickListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        playListener = listener
    }

    interface OnPlayClickListener {
        fun onPlayClick()

        fun onLessonClick(lesson: UserLesson)

        fun onCloseClick()
    }

}

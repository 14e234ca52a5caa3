/*
 * Drives the player controls on the listen review screen as a MediaService listener. onInit draws
 * the speed, loop and play state and attaches every control's listener, so taps only work after it
 * has run. onStateChanged, onProgress and onBuffering then keep the toggle, the seek bar and the
 * highlighted subtitle row in sync. Taps go through onClick, which forwards play/pause, next,
 * previous and loop actions to MediaService, opens or closes the speed panel, and records a
 * player-click event for the current lesson. Seek-bar drags and speed-panel taps use their own
 * listeners, built in onInit.
 */
package com.talvobex.speaking.biz.listen.review.media

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.cview.MediaSeekBar
import com.talvobex.speaking.biz.listen.api.ListenApi
import com.talvobex.speaking.biz.listen.review.ListenReviewActivity
import com.talvobex.speaking.biz.listen.review.core.MediaService
import com.talvobex.speaking.biz.listen.review.subtitle.SubtitleController
import com.talvobex.speaking.databinding.ActivityListenReviewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.lesson.LessonTimeline
import app.lesson.SentenceItem
import app.tracking2.Tracker

class MediaWidget(
    val activity: ListenReviewActivity,
    private val binding: ActivityListenReviewBinding,
    val data: ListenReviewActivity.Data,
    private val subtitles: SubtitleController,
    private val course: ListenApi.Course
) : MediaService.Listener, View.OnClickListener {

    /**
     * Created on the first loop tap and reused afterwards, so the same dialog and callback serve
     * every later opening.
     */
    var loopDialog: LoopSettingsDialog? = null

    override fun onInit(lesson: LessonTimeline?, loopMode: MediaService.LoopMode, cur: MediaService.Speed, state: MediaService.State) {
        updateSpeedLabel(cur)
        binding.containerController.loop.setImageResource(loopMode.res)
        updatePlaybackToggle(state)
        binding.containerController.playbackToggle.setOnClickListener(this)
        binding.containerController.nextOne.setOnClickListener(this)
        binding.containerController.preOne.setOnClickListener(this)
        binding.containerController.loop.setOnClickListener(this)
        binding.containerController.currentSpeed.setOnClickListener(this)
        binding.containerController.dismissSpeedSettings.setOnClickListener(this)
        // Both dragging and releasing seek, so playback follows the thumb continuously. The start
        // of a drag does nothing.
        binding.containerControllerIndicator.seekBar.setListener(object : MediaSeekBar.SeekListener {
            override fun onSeekStart(seek: MediaSeekBar, progress: Long, duration: Long) {
            }

            override fun onSeek(seek: MediaSeekBar, progress: Long, duration: Long) {
                MediaService.seekTo(activity, progress)
            }

            override fun onSeekEnd(seek: MediaSeekBar, progress: Long, duration: Long) {
                MediaService.seekTo(activity, progress)
            }
        })
        // The speed options are found as the siblings of speed05. A child only reacts if its view
        // id equals some Speed's id; other children ignore taps because firstOrNull yields null.
        val parent =
            binding.containerControllerIndicator.speed05.parent as ViewGroup
        // Each child of the speed panel selects the speed whose id matches the view id
        val speedClickListener = View.OnClickListener { view ->
            val speed = MediaService.Speed.values().firstOrNull { it.id == view.id }
            if (speed != null) {
                MediaService.setSpeed(activity, speed)
                updateSpeedLabel(speed)
            }
        }
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            child.setOnClickListener(speedClickListener)
        }
    }

    /**
     * Only the play toggle depends on state; the seek bar is handled by onProgress and
     * onBuffering.
     */
    override fun onStateChanged(lesson: LessonTimeline?, state: MediaService.State) {
        updatePlaybackToggle(state)
    }

    override fun onPlaybackListState(current: MediaService.PlaybackListState) {
        // Nothing to update here
    }

    /**
     * Called as playback advances. It pushes progress and duration into the seek bar, and only
     * when the current sentence changes does it re-render the old and new rows and scroll to the
     * new one.
     */
    override fun onProgress(lesson: LessonTimeline?, subtitle: SentenceItem?, progress: Long, duration: Long) {
        val indicator = binding.containerControllerIndicator.seekBar
        // Progress and duration are stored on every call; only the redraw below is conditional.
        indicator.progress = progress
        indicator.duration = duration
        // No redraw while the bar is in state 2
        if (indicator.stateFlags != 2) {
            indicator.invalidate()
        }

        val subtitlesAdapter = subtitles.adapter
        val prevSubtitle = subtitles.curSubtitle
        // Comparing against the stored curSubtitle limits this block to one pass per sentence
        // change. With no adapter yet, curSubtitle is left unchanged, so the same change is
        // handled again on a later call once an adapter exists.
        if (prevSubtitle != subtitle && subtitlesAdapter != null) {
            if (subtitle != null) {
                // renderOption.sequence tells the adapter which sentence to highlight; -1 clears
                // the highlight when no sentence is current.
                subtitles.renderOption.sequence = subtitle.sentence.sequence
                subtitlesAdapter.notifyItemChangedAt(subtitle.pendingIndex)
            } else {
                subtitles.renderOption.sequence = -1
            }
            // The previous row is refreshed too, so it redraws without the highlight now that the
            // sequence has moved on.
            if (prevSubtitle != null) {
                val prevIdx = prevSubtitle.pendingIndex
                subtitlesAdapter.notifyItemChangedAt(prevIdx)
            }
            subtitles.curSubtitle = subtitle
            val rv = subtitles.binding.rv
            // Auto-scroll is skipped while the user drags the list, so it does not fight the
            // finger. The row highlight above still updates.
            if (subtitle != null && rv.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
                val idx = subtitle.pendingIndex
                // A negative pendingIndex is never scrolled to, although notifyItemChangedAt above
                // still receives it.
                if (idx >= 0) {
                    Log.e("chan_debug", "scrollToPosition: $idx")
                    // One ScrollRunnable is reused. Setting its position before posting means any
                    // post still pending also scrolls to the newest index.
                    if (subtitles.scrollRunnable == null) {
                        subtitles.scrollRunnable = subtitles.ScrollRunnable()
                    }
                    val runnable = subtitles.scrollRunnable!!
                    runnable.position = idx
                    rv.post(runnable)
                }
            }
        }
    }

    override fun onBuffering(lesson: LessonTimeline?, buffering: Boolean) {
        val indicator = binding.containerControllerIndicator.seekBar
        indicator.setBuffering(buffering)
    }

    /**
     * PLAYING shows the pause icon and the selected state; every other state shows the resume
     * icon. ERROR also shows a localized toast each time that state arrives.
     */
    private fun updatePlaybackToggle(state: MediaService.State) {
        val isPlaying = state == MediaService.State.PLAYING
        binding.containerController.playbackToggle.run {
            setImageResource(if (isPlaying) R.drawable.vec_play_pause else R.drawable.vec_play_resuem)
            setSelected(isPlaying)
        }
        if (state == MediaService.State.ERROR) {
            activity.showToast(LocaleManager.getString(R.string.faq_navigator6_answer02))
        }
    }

    /**
     * Sets the label text, then marks as selected only the panel child whose id equals the speed's
     * id and deselects all the others.
     */
    private fun updateSpeedLabel(cur: MediaService.Speed) {
        binding.containerController.currentSpeed.text = cur.title
        val parent =
            binding.containerControllerIndicator.speed05.parent as ViewGroup
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            child.isSelected = child.id == cur.id
        }
    }

    /**
     * Matches the tapped view by identity against the bound controls. A view matching no branch
     * only reaches the click tracking at the end.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v == binding.containerController.playbackToggle) {
            MediaService.toggle(activity, "MediaWidget.toggle")
        } else if (v == binding.containerController.nextOne) {
            // Album fields come from the lesson MediaService reports after the skip, and chapter
            // fields come from this widget's course. No event is recorded when it reports no
            // lesson.
            MediaService.next(activity)
            val lesson = MediaService.getSubtitle(activity)
            if (lesson != null) {
                val learnEvent = Tracker.current().createEvent("Moses_ListenPlayerClick")
                learnEvent.b("album_name", lesson.lesson.title)
                learnEvent.b("album_id", lesson.lesson.id)
                learnEvent.b("chapter_name", course.title)
                learnEvent.b("chapter_id", course.id)
                learnEvent.b("action", "forward")
                learnEvent.d()
            }
        } else if (v == binding.containerController.preOne) {
            MediaService.prev(activity)
            val lesson = MediaService.getSubtitle(activity)
            if (lesson != null) {
                val learnEvent = Tracker.current().createEvent("Moses_ListenPlayerClick")
                learnEvent.b("album_name", lesson.lesson.title)
                learnEvent.b("album_id", lesson.lesson.id)
                learnEvent.b("chapter_name", course.title)
                learnEvent.b("chapter_id", course.id)
                learnEvent.b("action", "backward")
                learnEvent.d()
            }
        } else if (v == binding.containerController.currentSpeed) {
            // INVISIBLE keeps the label's space so the controller row does not shift. The dismiss
            // branch below reverses all three visibilities and hides the panel with GONE.
            binding.containerController.currentSpeed.visibility = View.INVISIBLE
            binding.containerController.dismissSpeedSettings.visibility = View.VISIBLE
            binding.containerControllerIndicator.containerSpeed.visibility = View.VISIBLE
            val lesson = MediaService.getSubtitle(activity)
            if (lesson != null) {
                val learnEvent = Tracker.current().createEvent("Moses_ListenPlayerClick")
                learnEvent.b("album_name", lesson.lesson.title)
                learnEvent.b("album_id", lesson.lesson.id)
                learnEvent.b("chapter_name", course.title)
                learnEvent.b("chapter_id", course.id)
                learnEvent.b("action", "speed")
                learnEvent.d()
            }
        } else if (v == binding.containerController.dismissSpeedSettings) {
            binding.containerController.currentSpeed.visibility = View.VISIBLE
            binding.containerController.dismissSpeedSettings.visibility = View.INVISIBLE
            binding.containerControllerIndicator.containerSpeed.visibility = View.GONE
        } else if (v == binding.containerController.loop) {
            // The callback applies the chosen mode to MediaService and swaps the loop icon. Before
            // every show, selectedMode is reloaded from the service's current loopMode.
            if (loopDialog == null) {
                loopDialog = LoopSettingsDialog(activity) { selectedMode ->
                    MediaService.setLoopMode(activity, selectedMode)
                    binding.containerController.loop.setImageResource(selectedMode.res)
                }
            }
            loopDialog?.selectedMode = MediaService.getService(activity).loopMode
            loopDialog?.show()
            val lesson = MediaService.getSubtitle(activity)
            if (lesson != null) {
                val learnEvent = Tracker.current().createEvent("Moses_ListenPlayerClick")
                learnEvent.b("album_name", lesson.lesson.title)
                learnEvent.b("album_id", lesson.lesson.id)
                learnEvent.b("chapter_name", course.title)
                learnEvent.b("chapter_id", course.id)
                learnEvent.b("action", "repeat")
                learnEvent.d()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

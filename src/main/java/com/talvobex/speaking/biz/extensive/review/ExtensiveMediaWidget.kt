/*
 * Binds the review screen's playback controls to the extensive core playback service. It paints
 * the controller views from the service's state and turns taps on them into commands sent through
 * the client. The constructor first paints the speed, the loop icon and the play icon from a state
 * snapshot. It then wires the click and seek listeners and registers itself as a playback
 * callback. From then on, progress, buffering, lesson and error events update the seek bar and the
 * play icon. Every service call goes through _client.withHandle, and most control taps first
 * record a tracking event for the current lesson when one is known.
 */
package com.talvobex.speaking.biz.extensive.review

import playback.PlaybackCallback
import android.view.View
import android.view.ViewGroup
import androidx.core.view.forEach
import app.tracking2.Tracker
import com.talvobex.speaking.biz.cview.MediaSeekBar
import com.talvobex.speaking.biz.extensive.api.UserLesson
import com.talvobex.speaking.biz.extensive.core.client.ExtensiveCoreClient
import com.talvobex.speaking.biz.extensive.core.service.ExtensiveCoreState
import com.talvobex.speaking.databinding.ActivityExtensiveReviewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import mvp.MvpView

class ExtensiveMediaWidget(
    private val _page: MvpView,
    private val _client: ExtensiveCoreClient,
    state: ExtensiveCoreState,
    private val binding: ActivityExtensiveReviewBinding,
) : PlaybackCallback(), View.OnClickListener {

    /**
     * Starts from the snapshot's lesson and is replaced on each onLessonChanged. While it is null,
     * the click handlers skip the tracking event but still forward the command to the core.
     */
    private var lesson: UserLesson? = state.lesson
    /**
     * Created on the first loop tap and reused afterwards, so the onModeSelected lambda captured
     * at creation stays the one in use.
     */
    var loopDialog: LoopSettingsDialog? = null


    init {
        // The views are painted from the snapshot before any listener is attached, so this first
        // painting never goes through a click path.
        applySpeed(state.speed)
        binding.containerController.loop.setImageResource(state.loopMode.res)
        updatePlayIcon(state.isPlaying)

        binding.containerController.playbackToggle.setOnClickListener(this)
        binding.containerController.nextOne.setOnClickListener(this)
        binding.containerController.preOne.setOnClickListener(this)
        binding.containerController.loop.setOnClickListener(this)
        binding.containerController.currentSpeed.setOnClickListener(this)
        binding.containerController.dismissSpeedSettings.setOnClickListener(this)

        binding.containerControllerIndicator.seekBar.setListener(object : MediaSeekBar.SeekListener {
            override fun onSeekStart(seekBar: MediaSeekBar, progress: Long, duration: Long) = Unit
            // Both onSeek and onSeekEnd send the position, so the player follows the thumb while
            // dragging and settles on the final value on release. onSeekStart does nothing.
            override fun onSeek(seekBar: MediaSeekBar, progress: Long, duration: Long) {
                _client.withHandle { core -> core.controller.seekTo(progress) }
            }

            override fun onSeekEnd(seekBar: MediaSeekBar, progress: Long, duration: Long) {
                _client.withHandle { core -> core.controller.seekTo(progress) }
            }
        })

        // Every child of the speed container is one selectable speed option
        binding.containerControllerIndicator.speed05.also { speed05 ->
            (speed05.parent as ViewGroup).apply {
                // One shared listener matches the tapped child's id against
                // ExtensiveCoreClient.speeds. On a match it sends that speed's code to the core
                // and reselects the option in the views. A child whose id matches no entry changes
                // nothing but is still tracked.
                View.OnClickListener {
                    for (speed in ExtensiveCoreClient.speeds) {
                        if (it.id == speed.id) {
                            _client.withHandle { core -> core.impl.setPlaybackSpeed(speed.code) }
                            applySpeed(speed)
                            // Stops at the first speed whose id equals the tapped view's id.
                            break
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }.also { listener ->
                    forEach { child ->
                        child.setOnClickListener(listener)
                    }
                }
            }
        }

        // Registration comes last in init, so callbacks only arrive once every view and listener
        // is set up.
        _client.withHandle { core ->
            core.controller.addCallback(this@ExtensiveMediaWidget)
        }
    }

    /**
     * Shows the speed's title on the current-speed button and marks exactly the option whose id
     * equals speed.id as selected, clearing the rest. The options are found through speed05's
     * parent, the same container init uses.
     */
    private fun applySpeed(speed: ExtensiveCoreClient.Speed) {
        binding.containerController.currentSpeed.setText(speed.title)
        (binding.containerControllerIndicator.speed05.parent as ViewGroup).forEach {
            it.isSelected = it.id == speed.id
        }
    }

    /**
     * Pushes the service's position and length into the seek bar, and redraws unless stateFlags
     * equals 2.
     */
    override fun updateProgress(progress: Long, duration: Long) {
        binding.containerControllerIndicator.seekBar.apply {
            this.progress = progress
            this.duration = duration
            if (stateFlags != 2) invalidate()
        }
    }

    override fun onBufferingChanged(buffering: Boolean) {
        binding.containerControllerIndicator.seekBar.setBuffering(buffering)
    }

    /**
     * A new lesson is taken to be playing, so the icon switches to the playing state without
     * querying the controller.
     */
    override fun onLessonChanged(lesson: UserLesson) {
        this.lesson = lesson
        updatePlayIcon(playing = true)
    }

    /**
     * Keeps the drawable and the selected flag of the toggle in step for the given state.
     */
    private fun updatePlayIcon(playing: Boolean) {
        // Drawable ids for the playing and the paused state
        binding.containerController.playbackToggle.setImageResource(
            if (playing) 2131231347 else 2131231348
        )
        binding.containerController.playbackToggle.isSelected = playing
    }

    override fun onLessonFinished(lesson: UserLesson?) {
        updatePlayIcon(playing = false)
    }

    override fun onPlaybackStopped() {
        updatePlayIcon(playing = false)
    }

    /**
     * An error resets the icon to paused and shows the message on the page.
     */
    override fun onError(msg: String) {
        updatePlayIcon(playing = false)
        _page.showToast(msg)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Compares v with each bound view. A view that matches none of them only reaches the
        // tracking call at the end.
        when (v) {
            binding.containerController.playbackToggle -> {
                _client.withHandle { core ->
                    lesson?.let { l ->
                        val event = Tracker.current().createEvent("Moses_Listen_Lesson_PlayerClick")
                        synchronized(event) { event.b("lesson_id", l.id) }
                        synchronized(event) { event.b("course_id", l.courseId) }
                        synchronized(event) { event.b("course_name", l.courseTitle) }
                        // The action is read before toggle runs, so "pause" is recorded when the
                        // player was playing at the moment of the tap.
                        val action = if (core.controller.isPlaying()) "pause" else "play"
                        synchronized(event) { event.b("action", action) }
                        event.d()
                    }
                    // Runs inside the handle block whether or not a lesson is set, so the command
                    // does not depend on tracking.
                    core.controller.toggle()
                }
            }

            binding.containerController.nextOne -> {
                lesson?.let { l ->
                    val event = Tracker.current().createEvent("Moses_Listen_Lesson_PlayerClick")
                    synchronized(event) { event.b("lesson_id", l.id) }
                    synchronized(event) { event.b("course_id", l.courseId) }
                    synchronized(event) { event.b("course_name", l.courseTitle) }
                    synchronized(event) { event.b("action", "forward") }
                    event.d()
                }
                // The tracking event is built before the core is told to advance, so it still
                // carries the lesson that was current at the tap.
                _client.withHandle { core -> core.controller.next() }
            }

            binding.containerController.preOne -> {
                lesson?.let { l ->
                    val event = Tracker.current().createEvent("Moses_Listen_Lesson_PlayerClick")
                    synchronized(event) { event.b("lesson_id", l.id) }
                    synchronized(event) { event.b("course_id", l.courseId) }
                    synchronized(event) { event.b("course_name", l.courseTitle) }
                    synchronized(event) { event.b("action", "backward") }
                    event.d()
                }
                _client.withHandle { core -> core.controller.previous() }
            }

            binding.containerController.currentSpeed -> {
                lesson?.let { l ->
                    val event = Tracker.current().createEvent("Moses_Listen_Lesson_PlayerClick")
                    synchronized(event) { event.b("lesson_id", l.id) }
                    synchronized(event) { event.b("course_id", l.courseId) }
                    synchronized(event) { event.b("course_name", l.courseTitle) }
                    synchronized(event) { event.b("action", "speed") }
                    event.d()
                }
                // Opening the speed panel puts the dismiss button in place of the current-speed
                // button and shows the options container.
                binding.containerController.currentSpeed.visibility = View.INVISIBLE
                binding.containerController.dismissSpeedSettings.visibility = View.VISIBLE
                binding.containerControllerIndicator.containerSpeed.visibility = View.VISIBLE
            }

            binding.containerController.dismissSpeedSettings -> {
                // Reverses the three changes made when the panel opened. It uses GONE for the
                // panel so the closed panel takes no layout space.
                binding.containerController.currentSpeed.visibility = View.VISIBLE
                binding.containerController.dismissSpeedSettings.visibility = View.INVISIBLE
                binding.containerControllerIndicator.containerSpeed.visibility = View.GONE
            }

            binding.containerController.loop -> {
                lesson?.let { l ->
                    val event = Tracker.current().createEvent("Moses_Listen_Lesson_PlayerClick")
                    synchronized(event) { event.b("lesson_id", l.id) }
                    synchronized(event) { event.b("course_id", l.courseId) }
                    synchronized(event) { event.b("course_name", l.courseTitle) }
                    synchronized(event) { event.b("action", "repeat") }
                    event.d()
                }
                // Created only once. Later taps reuse the same dialog and its mode callback.
                if (loopDialog == null) {
                    loopDialog = LoopSettingsDialog(
                        _page.context,
                        onModeSelected = { mode ->
                            _client.withHandle { core ->
                                core.impl.setPlaybackMode(mode.code)
                            }
                            binding.containerController.loop.setImageResource(mode.res)
                        }
                    )
                }
                // The dialog's preset mode is recomputed from the core on every tap, just before
                // the dialog is shown.
                _client.withHandle { core ->
                    loopDialog?.apply {
                        loopMode = ExtensiveCoreClient.loopModeFromCode(core.impl.getCurrentIndex())
                    }
                    loopDialog?.show()
                }
            }
        }
        // Runs for every clicked view, including dismissSpeedSettings, which records no lesson
        // event of its own.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

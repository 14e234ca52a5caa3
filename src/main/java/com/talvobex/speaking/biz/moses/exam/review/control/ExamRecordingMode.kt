/*
 * Records an answer in the exam flow. enter starts the shared speech engine with a time limit,
 * takes a fresh token from the board, and shows an animated indicator with a countdown. Stop hands
 * the token to ExamCheckMode at once. A result that arrives on its own is stored on the token,
 * marked loading on the board, and moves to the check mode if this mode is still in use. Cancel or
 * an engine error returns to ExamIdleMode. The listener stays registered until onDestroy, so
 * callbacks can arrive while another mode is active.
 */
package com.talvobex.speaking.biz.moses.exam.review.control

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.bootstrap.LocaleManager
import com.talvobex.speaking.biz.moses.chat.view.GifImageView
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.moses.sst.SttEngine
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import chat.ChatMode

class ExamRecordingMode(
    private val binding: ActivityExamReviewBinding,
    private val host: ReviewModeHost<ExamRuntime>,
    private val runtime: ExamRuntime,
    private val board: ExamMessageBoard,
) : ChatMode, View.OnClickListener, SttEngine.Listener {
    override fun onBackPressed(): Boolean {
        // While the engine timer runs, back acts as cancel and is consumed.
        if (runtime.sttEngine.isTimerRunning()) {
            onClick(binding.cancel)
            return true
        }
        return false
    }

    override fun enter() {
        for (i in 0..<binding.contentContainer.childCount) {
            val child = binding.contentContainer.getChildAt(i)
            child.visibility = if (child == binding.recordingContainer) View.VISIBLE else View.GONE
        }

        binding.stop.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)

        // Each entry empties the runtime chat's messages and resets the enter_recording_mode flag
        // to false.
        runtime.chat.messages.clear()
        runtime.chat.setFlag("enter_recording_mode", false)

        binding.recordingIndicator.setGifImageResource(R.drawable.m3_recording_red_mark)
        // readyChecker runs at once on this thread; exit removes any later posts of it.
        binding.recordingIndicator.readyChecker.run()

        // Limit in milliseconds: partType 1 gets 60 * 1000 = 60000, any other part 120000.
        runtime.sttEngine.start(
            (if (runtime.question.partType == 1) 60 else 120) * 1000L,
            null
        )
        // Until this line recordEntry still holds the previous recording's token, or null on the
        // first entry.
        recordEntry = board.getToken()
    }

    override fun exit() {
        // Stop the gif animation and put the still image back
        val recordingIndicator: GifImageView = binding.recordingIndicator
        // Cancels pending readyChecker posts on uiHandler, stops the gif if one is loaded and
        // restores stillImageRes.
        recordingIndicator.uiHandler.removeCallbacks(recordingIndicator.readyChecker)
        recordingIndicator.gifDrawable?.stop()
        recordingIndicator.setImageResource(recordingIndicator.stillImageRes)
    }

    @SuppressLint("SetTextI18n")
    override fun onTimerTick(remaining: Long) {
        // remaining is in milliseconds and integer division drops the fraction, so 59999 shows as
        // 59.
        binding.recCountdownIndicator.setText(
            LocaleManager.getFormattedString(
                R.string.moses_label_rec_countdown,
                remaining / 1000
            )
        )
    }

    override fun onDestroy() {
        runtime.sttEngine.removeListener(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
    }

    override fun onError2(msg: String) {
        if (!host.hasComponent(ExamRecordingMode::class.java)) {
            return
        }

        runtime.host.showMessage(msg)
        // The board gets showResult only when a token exists; the message and the switch to idle
        // happen either way.
        recordEntry?.let { board.showResult(it) }
        host.useComponent(ExamIdleMode::class.java)
    }

    override fun onStarted() {
    }

    override fun onResult(result: SttEngine.RecognizeResult) {
        // The result and loading state are stored before the guard, so they apply even after stop
        // has already moved to the check mode.
        recordEntry!!.result = result
        board.showLoading(recordEntry!!)

        if (!host.hasComponent(ExamRecordingMode::class.java)) {
            return
        }

        host.useComponent(ExamCheckMode::class.java) { checkMode: ExamCheckMode ->
            checkMode.entry = recordEntry!!
        }
    }

    override fun onStopped() {
        // The board shows the token whenever the engine stops; before the first enter there is
        // none.
        recordEntry?.let { board.showResult(it) }
    }

    override fun needsMask(): Boolean {
        return true
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (view == binding.stop) {
            runtime.sttEngine.stopIfRunning("ExamRecordingMode.onClick() stop")

            // Stop removes its own listener so it acts once per entry, and enter attaches it
            // again. The check mode may get a token whose result is still null and then waits for
            // onResult.
            view.setOnClickListener(null)

            host.useComponent(ExamCheckMode::class.java) { checkMode: ExamCheckMode ->
                checkMode.entry = recordEntry!!
            }
        } else if (view == binding.cancel) {
            // Cancel returns to idle without handing the token to the check mode.
            runtime.sttEngine.stop("ExamRecordingMode.onClick() cancel")
            host.useComponent(ExamIdleMode::class.java)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Token for the current recording, replaced on each enter and null until the first one.
     */
    private var recordEntry: ExamMessageBoard.Token? = null

    init {
        runtime.sttEngine.listeners.add(this)
    }
}

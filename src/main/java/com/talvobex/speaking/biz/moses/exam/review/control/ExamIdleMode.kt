package com.talvobex.speaking.biz.moses.exam.review.control

import android.content.Intent
import android.view.View
import com.google.android.gms.internal.play_billing.y2_2
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.moses.sst.SttEngine
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import chat.ChatMode
import app.tracking2.Tracker

/**
 * Resting mode. It registers for engine events and enables all three buttons when constructed, not
 * on each entry.
 */
class ExamIdleMode(
    private val binding: ActivityExamReviewBinding,
    private val host: ReviewModeHost<ExamRuntime>,
    private val runtime: ExamRuntime,
    private val board: ExamMessageBoard,
) : ChatMode, View.OnClickListener, SttEngine.Listener {
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onEnter() {
        for (i in 0..<binding.contentContainer.childCount) {
            val child = binding.contentContainer.getChildAt(i)
            child.visibility = if (child == binding.recContainer) View.VISIBLE else View.GONE
        }
    }

    /**
     * Closes the translation input opened from lhsBtn so it does not stay over other modes.
     */
    override fun onExit() {
        binding.translateInputView.hide()
    }

    override fun onDispose() {
        // Balances the listener add in init.
        runtime.sttEngine.removeListener(this)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        
    }

    override fun onTimerTick(remaining: Long) {
        
    }

    override fun onResult(result: SttEngine.RecognizeResult) {
        
    }

    /**
     * The record button stays disabled while the engine runs and comes back on either stop or
     * error.
     */
    override fun onStarted() {
        setButtonEnabled(binding.controlBtn, false)
    }

    override fun onError2(msg: String) {
        setButtonEnabled(binding.controlBtn, true)
    }

    override fun onStopped() {
        setButtonEnabled(binding.controlBtn, true)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        if (v == binding.controlBtn) {
            host.switchTo(ExamRecordingMode::class.java)
        } else if (v == binding.rhsBtn) {
            // A missing topic or part throws here.
            val title: String = runtime.question.topic!!.part!!.title +
                    '·' +
                    runtime.question!!.topic!!.titleCnWithoutEmoji
            val testType = runtime.question.topic!!.part!!.title
            val topicName = runtime.question!!.topic!!.titleCnWithoutEmoji
            val questionId: String = runtime.question.id
            val evt: y2_2 = Tracker.current().createEvent("Moses_ClickHowToSay")
            evt.b("test_type", testType)
            evt.b("topic_name", topicName)
            evt.b("question_id", questionId)
            evt.b("conversation_name", title)
            evt.d()

            // Disables this button so another press cannot ask for a second retry; nothing in this
            // mode enables it again.
            setButtonEnabled(v, false)
            board.showRetry()
        } else if (v == binding.lhsBtn) {
            binding.translateInputView.show()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun isExclusive(): Boolean {
        return false
    }

    private fun setButtonEnabled(view: View, enabled: Boolean) {
        if (enabled) {
            view.setOnClickListener(this)
            view.alpha = 1f
            view.isEnabled = true
        } else {
            view.setOnClickListener(null)
            view.isEnabled = false
            view.alpha = 0.6f
        }
    }

    init {
        // Text sent from the translation input goes to the board through setChatId.
        binding.translateInputView.setOnSendCallBack { text: String ->
            board.setChatId(
                text
            )
        }

        runtime.sttEngine.listeners.add(this)
        setButtonEnabled(binding.lhsBtn, true)
        setButtonEnabled(binding.rhsBtn, true)
        setButtonEnabled(binding.controlBtn, true)
    }
}

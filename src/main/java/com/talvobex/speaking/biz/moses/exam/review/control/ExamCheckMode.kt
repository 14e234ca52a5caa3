package com.talvobex.speaking.biz.moses.exam.review.control

import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.biz.moses.sst.SttEngine
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.utils.KeyboardUtils
import chat.ChatMode

/**
 * Shows the recognized text for editing, then sends or drops it. entry must be set before onEnter
 * or it throws.
 */
class ExamCheckMode(
    private val binding: ActivityExamReviewBinding,
    private val host: ReviewModeHost<ExamRuntime>,
    private val runtime: ExamRuntime,
    private val board: ExamMessageBoard,
) : ChatMode, View.OnClickListener, SttEngine.Listener {
    var entry: ExamMessageBoard.Token2? = null

    /**
     * Back while the engine runs is treated as drop and consumed.
     */
    override fun onBackPressed(): Boolean {
        if (runtime.sttEngine.isRunning()) {
            onClick(binding.drop)
            return true
        }
        return false
    }

    override fun onEnter() {
        for (i in 0..<binding.contentContainer.childCount) {
            val child = binding.contentContainer.getChildAt(i)
            child.visibility =
                if (child == binding.checkContainer) View.VISIBLE else View.GONE
        }

        // Result still pending: buttons lose listeners and dim, the field is emptied, and the
        // spinner runs until onResult calls showResult.
        if (entry!!.result == null) {
            binding.drop.setOnClickListener(null)
            binding.send.setOnClickListener(null)
            binding.drop.alpha = 0.6f
            binding.send.alpha = 0.6f

            binding.answerContent.setText("")
            binding.recognizeIndicatorContainer.visibility = View.VISIBLE
            binding.ivRecognizeLoading.startAnimation(loadingAnimation)
        } else {
            showResult()
        }

    }

    override fun onExit() {
        binding.ivRecognizeLoading.clearAnimation()
    }

    override fun onDispose() {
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

    override fun onError2(msg: String) {
        if (!host.hasComponent(ExamCheckMode::class.java)) {
            return
        }

        runtime.analytics.report(msg)
        board.showResult(entry!!)
        host.switchTo(ExamIdleMode::class.java)
    }

    override fun onResult(result: SttEngine.RecognizeResult) {
        // Engine events reach this object while other modes are active, so the view is updated
        // only when check mode is active.
        if (host.hasComponent(ExamCheckMode::class.java)) {
            showResult()
        }
    }

    override fun onStarted() {
    }

    override fun isExclusive(): Boolean {
        return true
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        if (view === binding.drop) {
            runtime.sttEngine.stopSession("ExamCheckMode drop")
            host.switchTo(ExamIdleMode::class.java)
        } else if (view === binding.send) {
            KeyboardUtils.hideKeyboard(binding.answerContent)
            // Sends the trimmed field text, so the user's edits replace the raw recognition.
            board.showText(entry!!, binding.answerContent.getText().toString().trim())

            host.switchTo(ExamIdleMode::class.java)
            binding.checkContainer.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onStopped() {
    }

    private fun showResult() {
        binding.drop.setOnClickListener(this)
        binding.send.setOnClickListener(this)
        binding.drop.alpha = 1f
        binding.send.alpha = 1f

        // Both entry and its result must be non-null here.
        binding.answerContent.setText(entry!!.result!!.text)
        binding.recognizeIndicatorContainer.visibility = View.INVISIBLE
        binding.ivRecognizeLoading.clearAnimation()
    }

    /**
     * One full turn about the view centre every 2000 ms, repeating until cleared; fillAfter keeps
     * the last frame.
     */
    private val loadingAnimation: RotateAnimation = RotateAnimation(
        0.0f, 360.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
            setDuration(2000)
            setFillAfter(true)
            setRepeatCount(Animation.INFINITE)
        }

    init {
        runtime.sttEngine.listeners.add(this)
    }
}

package com.talvobex.speaking.biz.moses.exam.review.control

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talvobex.speaking.R
import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.exam.review.ExamRuntime
import com.talvobex.speaking.biz.moses.exam.review.board.ExamMessageBoard
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import chat.ChatMode

/**
 * Entry mode: shows only the recording panel, locks the three buttons, and posts the boot reason
 * once microphone permission is held.
 */
class ExamBootMode(
    private val host: ReviewModeHost<ExamRuntime>,
    private val binding: ActivityExamReviewBinding,
    private val board: ExamMessageBoard,
) : ChatMode {
    /**
     * Must be assigned before onEnter or the permission callback reads it; reading it unset
     * throws.
     */
    lateinit var mReason: BootReason

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Request code 100 sets the reason to PURCHASE on this mode through the host.
        if (100 == requestCode) {
            host.useComponent(ExamBootMode::class.java) { mode: ExamBootMode ->
                mode.mReason = BootReason.PURCHASE
            }
        }
    }

    override fun onEnter() {
        for (i in 0..<binding.contentContainer.childCount) {
            val child = binding.contentContainer.getChildAt(i)
            child.visibility = if (child == binding.recContainer) View.VISIBLE else View.GONE
        }

        binding.lhsBtn.setOnClickListener(null)
        binding.lhsBtn.setEnabled(false)

        binding.controlBtn.setOnClickListener(null)
        binding.controlBtn.alpha = 0.6f

        binding.rhsBtn.setOnClickListener(null)
        binding.rhsBtn.setEnabled(false)

        if (PackageManager.PERMISSION_GRANTED !=
            ContextCompat.checkSelfPermission(host.context, Manifest.permission.RECORD_AUDIO)
        ) {
            // The code 256 must match the check in onRequestPermissionsResult. Returning here
            // defers setBootReason to that callback.
            ActivityCompat.requestPermissions(
                host.context as Activity,
                arrayOf<String>(Manifest.permission.RECORD_AUDIO),
                256
            )
            return
        }

        board.setBootReason(mReason)
    }

    override fun onExit() {
        
    }

    override fun onDispose() {
        
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        val context = host.context
        if (256 == requestCode) {
            // Reads the live permission state, not grantResults. Without the microphone the exam
            // cannot record, so the screen closes after a short notice.
            if (PackageManager.PERMISSION_GRANTED !=
                ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
            ) {
                Toast.makeText(
                    context,
                    context.resources.getString(R.string.speaking_exam_permission_desc),
                    Toast.LENGTH_SHORT
                ).show()

                host.finish()
                return
            }

            board.setBootReason(mReason)
        }
    }

    override fun isExclusive(): Boolean {
        return false
    }
}

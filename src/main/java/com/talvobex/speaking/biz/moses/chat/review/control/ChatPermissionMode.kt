package com.talvobex.speaking.biz.moses.chat.review.control

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.talvobex.speaking.biz.moses.chat.review.board.ReviewBoard
import com.talvobex.speaking.biz.moses.chat.review.page.BootReason
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.databinding.LayoutChatControllerBinding
import chat.ChatFragmentHost
import chat.ChatMode

/**
 * Shown before audio recording is allowed. It disables the controls, asks for microphone access if
 * it is missing, and boots the review board once access is granted.
 */
class ChatPermissionMode(
    private val host: ReviewModeHost<out ChatFragmentHost>,
    private val binding: LayoutChatControllerBinding,
    private val reviewBoard: ReviewBoard
) : ChatMode {
    override fun showOnlyRoot() {
        with(binding.root.parent as ViewGroup) {
            for (i in 0..<childCount) {
                val child = getChildAt(i)
                child.visibility = if (child == binding.root) View.VISIBLE else View.GONE
            }
        }
        // The controls stay inactive while permission is pending; with no listener, taps are
        // ignored.
        binding.lhsBtn.setOnClickListener(null)
        binding.lhsBtn.isEnabled = false
        binding.controlBtn.setOnClickListener(null)
        binding.controlBtn.setAlpha(0.6f)
        binding.rhsBtn.isEnabled = false
        binding.rhsBtn.setOnClickListener(null)
        binding.rhsBtn.isEnabled = false

        val activity = host.context
        val permission = "android.permission.RECORD_AUDIO"
        val granted = PackageManager.PERMISSION_GRANTED
        val hasPermission =
            ContextCompat.checkSelfPermission(activity, permission) == granted

        if (!hasPermission) {
            // The result comes back in onRequestPermissionsResult with request code 256
            ActivityCompat.requestPermissions(activity as Activity, arrayOf(permission), 256)
        } else {
            // The permission is already held, so booting happens at once without a request.
            reviewBoard.onBoot(mReason)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        val activity = host.context
        // Only request code 256 is handled; results for other codes are ignored.
        when (requestCode) {
            256 -> {
                // The permission is checked again directly instead of reading grantResults.
                val hasPermission = ContextCompat.checkSelfPermission(
                    activity,
                    "android.permission.RECORD_AUDIO"
                ) == PackageManager.PERMISSION_GRANTED
                // Without microphone access the page cannot go on, so a short message is shown and
                // the host is closed.
                if (!hasPermission) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(2131952077),
                        Toast.LENGTH_SHORT
                    ).show()
                    host.finish()
                } else {
                    reviewBoard.onBoot(mReason)
                }
            }
        }
    }


    override fun isBusy(): Boolean {
        return false
    }

    override fun isSticky(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun stopInput() {

    }

    override fun detachListener() {

    }

    /**
     * This must be assigned before showOnlyRoot or the permission result reads it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mReason: BootReason
}

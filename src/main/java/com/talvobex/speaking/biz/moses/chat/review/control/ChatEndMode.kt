package com.talvobex.speaking.biz.moses.chat.review.control

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.talvobex.speaking.biz.moses.runtime.ReviewModeHost
import com.talvobex.speaking.databinding.LayoutChatControllerBinding
import chat.ChatFragmentHost
import chat.ChatMode

/**
 * Final mode of the chat: the host cannot leave it, and back is never consumed.
 */
class ChatEndMode(
    val binding: LayoutChatControllerBinding,
    val host: ReviewModeHost<out ChatFragmentHost>
) : ChatMode {

    override fun canExit(): Boolean {
        return false
    }

    override fun handleBackPress(): Boolean {
        return false
    }

    override fun enter() {
        // Show only this layout among its siblings
        val parent = binding.root.parent as ViewGroup
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            child.visibility = if (child == binding.root) View.VISIBLE else View.GONE
        }

        // Showing the end layout re-enables idle mode's control button and Rhs area, which the
        // check modes disable on send.
        host.useComponent(ChatIdleMode::class.java) {
            it.setButtonEnabled(it.binding.controlBtn, true)
            it.setRhsEnabled(true)
        }
    }

    override fun exit() {
        // do nothing
    }

    override fun onDestroy() {
        // do nothing
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // do nothing
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        ChatMode.handlePermissionResult(permissions, grantResults)
    }
}
